// Stand-in for TACZ's gun item interface.
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return null;
        return stack.m_41720_() instanceof IGun gun ? gun : null;
    }

    ResourceLocation getGunId(ItemStack gun);

    int getCurrentAmmoCount(ItemStack gun);

    void setCurrentAmmoCount(ItemStack gun, int count);

    boolean hasBulletInBarrel(ItemStack gun);

    void setBulletInBarrel(ItemStack gun, boolean bullet);

    /** True when the gun feeds straight from the inventory (no magazine). */
    boolean useInventoryAmmo(ItemStack gun);

    boolean useDummyAmmo(ItemStack gun);

    int getDummyAmmoAmount(ItemStack gun);

    /** Takes up to {@code needed} rounds of dummy ammo; returns how many were taken. */
    int findAndExtractDummyAmmo(ItemStack gun, int needed);
}
