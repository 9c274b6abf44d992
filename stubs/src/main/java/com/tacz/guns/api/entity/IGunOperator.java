// Stand-in for TACZ's gun operator (the shooting side of a living entity).
package com.tacz.guns.api.entity;

import com.tacz.guns.entity.shooter.GunOperator;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    /** The entity's operator: one per entity (by UUID and side). */
    static IGunOperator fromLivingEntity(LivingEntity entity) {
        return GunOperator.of(entity);
    }

    ShooterDataHolder getDataHolder();

    void draw(Supplier<ItemStack> gunItemSupplier);

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);
}
