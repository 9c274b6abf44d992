// Stand-in for TACZ's ammo item (tacz:ammo); its kind is "AmmoId".
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoItem extends Item implements IAmmo {
    public AmmoItem() {
        super(new Item.Properties());
    }

    @Override
    public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) {
        IGun iGun = IGun.getIGunOrNull(gun);
        CompoundTag tag = ammo.m_41783_();
        if (iGun == null || tag == null || !tag.m_128441_("AmmoId")) return false;
        return TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(i -> i.getGunData().getAmmoId().toString().equals(tag.m_128461_("AmmoId")))
                .orElse(false);
    }
}
