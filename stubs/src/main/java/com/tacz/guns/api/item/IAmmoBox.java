// Stand-in for TACZ's ammo box item interface.
package com.tacz.guns.api.item;

import net.minecraft.world.item.ItemStack;

public interface IAmmoBox {
    boolean isAmmoBoxOfGun(ItemStack gun, ItemStack box);

    boolean isCreative(ItemStack box);

    boolean isAllTypeCreative(ItemStack box);

    int getAmmoCount(ItemStack box);

    void setAmmoCount(ItemStack box, int count);
}
