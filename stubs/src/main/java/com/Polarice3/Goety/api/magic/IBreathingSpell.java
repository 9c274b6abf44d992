// Stand-in for Goety's breathing spell interface (a held stream).
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IBreathingSpell extends IChargingSpell {
    /** The breath visuals; the stand-in host draws none. */
    default void showWandBreath(LivingEntity caster, ItemStack staff, SpellStat stat) {
    }

    @Override
    default boolean everCharge(LivingEntity caster, ItemStack staff) {
        return true;
    }
}
