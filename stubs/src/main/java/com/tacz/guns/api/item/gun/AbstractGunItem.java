// Stand-in for TACZ's gun item base class: gun state kept in the stack's NBT.
package com.tacz.guns.api.item.gun;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunHeatData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public abstract class AbstractGunItem extends Item implements IGun {
    public static final String GUN_ID = "GunId";
    public static final String AMMO_COUNT = "GunCurrentAmmoCount";
    public static final String BARREL = "HasBulletInBarrel";
    public static final String INVENTORY_AMMO = "UseInventoryAmmo";
    /** Present = the gun uses dummy ammo; the value is the rounds left. */
    public static final String DUMMY_AMMO = "DummyAmmo";
    public static final String HEAT = "HeatAmount";

    protected AbstractGunItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ResourceLocation getGunId(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        if (tag == null || !tag.m_128441_(GUN_ID)) return new ResourceLocation("tacz", "empty");
        return new ResourceLocation(tag.m_128461_(GUN_ID));
    }

    @Override
    public int getCurrentAmmoCount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : tag.m_128451_(AMMO_COUNT);
    }

    @Override
    public void setCurrentAmmoCount(ItemStack gun, int count) {
        gun.m_41784_().m_128405_(AMMO_COUNT, Math.max(0, count));
    }

    @Override
    public boolean hasBulletInBarrel(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128471_(BARREL);
    }

    @Override
    public void setBulletInBarrel(ItemStack gun, boolean bullet) {
        gun.m_41784_().m_128379_(BARREL, bullet);
    }

    @Override
    public boolean useInventoryAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128471_(INVENTORY_AMMO);
    }

    @Override
    public boolean useDummyAmmo(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag != null && tag.m_128441_(DUMMY_AMMO);
    }

    @Override
    public int getDummyAmmoAmount(ItemStack gun) {
        CompoundTag tag = gun.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_(DUMMY_AMMO));
    }

    @Override
    public int findAndExtractDummyAmmo(ItemStack gun, int needed) {
        int have = getDummyAmmoAmount(gun);
        int taken = Math.min(have, Math.max(0, needed));
        if (useDummyAmmo(gun)) gun.m_41784_().m_128405_(DUMMY_AMMO, have - taken);
        return taken;
    }

    /** Takes up to {@code needed} rounds for this gun from ammo items and ammo boxes; returns how many. */
    public int findAndExtractInventoryAmmo(IItemHandler handler, ItemStack gun, int needed) {
        int taken = 0;
        for (int i = 0; i < handler.getSlots() && taken < needed; i++) {
            ItemStack s = handler.getStackInSlot(i);
            if (s.m_41619_()) continue;
            if (s.m_41720_() instanceof IAmmo ammo && ammo.isAmmoOfGun(gun, s)) {
                taken += handler.extractItem(i, needed - taken, false).m_41613_();
            } else if (s.m_41720_() instanceof IAmmoBox box && box.isAmmoBoxOfGun(gun, s)) {
                if (box.isCreative(s) || box.isAllTypeCreative(s)) return needed;
                int n = Math.min(box.getAmmoCount(s), needed - taken);
                if (n <= 0) continue;
                ItemStack copy = s.m_41777_();
                box.setAmmoCount(copy, box.getAmmoCount(copy) - n);
                if (handler instanceof IItemHandlerModifiable m) m.setStackInSlot(i, copy);
                else box.setAmmoCount(s, box.getAmmoCount(s) - n);
                taken += n;
            }
        }
        return taken;
    }

    /** Cools the gun fully once its cool-down time has passed since the holder's heat timestamp. */
    public void tickHeat(ShooterDataHolder data, ItemStack gun, LivingEntity shooter) {
        GunHeatData heat = heatData(gun);
        if (heat == null) return;
        long since = System.currentTimeMillis() - data.heatTimestamp;
        if (data.heatTimestamp < 0 || since >= (long) (heat.getCoolDownTime() * 1000f)) {
            gun.m_41784_().m_128350_(HEAT, 0f);
        }
    }

    /** Adds one shot's heat; false (nothing added) when the gun is overheated. */
    public boolean addHeat(ItemStack gun, GunData data) {
        GunHeatData heat = data.getHeatData();
        if (heat == null) return true;
        CompoundTag tag = gun.m_41784_();
        float now = tag.m_128457_(HEAT);
        if (now >= heat.getMaxHeat()) return false;
        tag.m_128350_(HEAT, now + heat.getHeatPerShot());
        return true;
    }

    private GunHeatData heatData(ItemStack gun) {
        CommonGunIndex index = TimelessAPI.getCommonGunIndex(getGunId(gun)).orElse(null);
        return index == null ? null : index.getGunData().getHeatData();
    }
}
