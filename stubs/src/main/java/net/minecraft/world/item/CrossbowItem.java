// Stand-in for Minecraft's CrossbowItem (the mod fires crossbows itself).
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) { return 72000; }
}
