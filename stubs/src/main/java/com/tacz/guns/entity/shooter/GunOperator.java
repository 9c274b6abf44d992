// Stand-in for TACZ's operator implementation: draw, and shoot with fire interval, ammo and a bullet.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.entity.GunBullet;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

/**
 * Keeps one operator per entity UUID, with separate maps for the client and server sides. A shot
 * is checked in order for draw time, fire interval, ammo (by bolt type or from the inventory) and
 * heat. A successful shot spawns exactly one bullet, on the server only, carrying the gun's base
 * damage along the given pitch and yaw. In TACZ, by contrast, one shot can fire several pellets,
 * and their spread follows the gun's inaccuracy.
 */
public final class GunOperator implements IGunOperator {
    private static final Map<UUID, GunOperator> SERVER = new ConcurrentHashMap<>();
    private static final Map<UUID, GunOperator> CLIENT = new ConcurrentHashMap<>();

    private LivingEntity entity;
    private final ShooterDataHolder data = new ShooterDataHolder();

    private GunOperator(LivingEntity entity) { this.entity = entity; }

    public static GunOperator of(LivingEntity entity) {
        Map<UUID, GunOperator> map = entity.m_9236_().f_46443_ ? CLIENT : SERVER;
        GunOperator op = map.computeIfAbsent(entity.m_20148_(), k -> new GunOperator(entity));
        op.entity = entity; // a respawned player is a new object with the same UUID
        return op;
    }

    @Override
    public ShooterDataHolder getDataHolder() { return data; }

    @Override
    public void draw(Supplier<ItemStack> gunItemSupplier) {
        ItemStack stack = gunItemSupplier.get();
        IGun gun = IGun.getIGunOrNull(stack);
        CommonGunIndex index = gun == null ? null : TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null);
        if (index == null) {
            data.currentGunItem = null;
            data.cacheProperty = null;
            return;
        }
        data.currentGunItem = gunItemSupplier;
        data.cacheProperty = index.getGunData();
        data.drawTimestamp = System.currentTimeMillis();
    }

    @Override
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        if (data.currentGunItem == null || data.cacheProperty == null) return ShootResult.NOT_DRAW;
        ItemStack stack = data.currentGunItem.get();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) return ShootResult.NOT_DRAW;
        CommonGunIndex index = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null);
        if (index == null) return ShootResult.NOT_DRAW;
        GunData gd = index.getGunData();
        long now = System.currentTimeMillis();
        if (data.drawTimestamp < 0 || now - data.drawTimestamp < (long) (gd.getDrawTime() * 1000f)) {
            return ShootResult.NOT_DRAW;
        }
        long rel = now - data.baseTimestamp;
        long interval = 60_000L / Math.max(1, gd.getRoundsPerMinute());
        if (data.shootTimestamp >= 0 && rel - data.shootTimestamp < interval) return ShootResult.COOL_DOWN;

        if (gun.useInventoryAmmo(stack)) {
            if (!takeInventoryRound(gun, stack)) return ShootResult.NO_AMMO;
        } else if (gd.getBolt() == Bolt.OPEN_BOLT ? gun.getCurrentAmmoCount(stack) <= 0 : !gun.hasBulletInBarrel(stack)) {
            return ShootResult.NO_AMMO;
        }
        if (gun instanceof AbstractGunItem agi && !agi.addHeat(stack, gd)) return ShootResult.OVERHEATED;

        useRound(gun, stack, gd);
        data.lastShootTimestamp = data.shootTimestamp;
        data.shootTimestamp = rel;
        data.shootCount++;
        if (gd.getHeatData() != null) data.heatTimestamp = now;

        if (!entity.m_9236_().f_46443_) {
            GunBullet bullet = new GunBullet(entity.m_9236_(), entity, gd.getDamage(), pitch.get(), yaw.get());
            entity.m_9236_().m_7967_(bullet);
        }
        return ShootResult.SUCCESS;
    }

    private boolean takeInventoryRound(IGun gun, ItemStack stack) {
        if (!(gun instanceof AbstractGunItem agi)) return false;
        return entity.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                .map(h -> agi.findAndExtractInventoryAmmo(h, stack, 1) > 0).orElse(false);
    }

    /** Takes the round that is fired; an inventory-fed gun already took it from the inventory. */
    private static void useRound(IGun gun, ItemStack stack, GunData gd) {
        if (gun.useInventoryAmmo(stack)) return;
        switch (gd.getBolt()) {
            case OPEN_BOLT -> gun.setCurrentAmmoCount(stack, gun.getCurrentAmmoCount(stack) - 1);
            case MANUAL_ACTION -> gun.setBulletInBarrel(stack, false);
            case CLOSED_BOLT -> {
                int mag = gun.getCurrentAmmoCount(stack);
                gun.setBulletInBarrel(stack, mag > 0);
                if (mag > 0) gun.setCurrentAmmoCount(stack, mag - 1);
            }
        }
    }
}
