// Stand-in for TACZ's ammo box (tacz:ammo_box): "AmmoId", "AmmoCount", "Creative", "AllTypeCreative".
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoBoxItem extends Item implements IAmmoBox {
    public AmmoBoxItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public boolean isAmmoBoxOfGun(ItemStack gun, ItemStack box) {
        IGun iGun = IGun.getIGunOrNull(gun);
        if (iGun == null) return false;
        if (isAllTypeCreative(box)) return true;
        CompoundTag tag = box.m_41783_();
        if (tag == null || !tag.m_128441_("AmmoId")) return false;
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(i -> i.getGunData().getAmmoId().toString().equals(tag.m_128461_("AmmoId")))
                .orElse(false);
    }

    @Override
    public boolean isCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_("Creative");
    }

    @Override
    public boolean isAllTypeCreative(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag != null && tag.m_128471_("AllTypeCreative");
    }

    @Override
    public int getAmmoCount(ItemStack box) {
        CompoundTag tag = box.m_41783_();
        return tag == null ? 0 : Math.max(0, tag.m_128451_("AmmoCount"));
    }

    @Override
    public void setAmmoCount(ItemStack box, int count) {
        box.m_41784_().m_128405_("AmmoCount", Math.max(0, count));
    }
}
