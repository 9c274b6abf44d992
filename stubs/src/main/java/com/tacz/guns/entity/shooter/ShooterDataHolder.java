// Stand-in for TACZ's per-shooter data holder.
package com.tacz.guns.entity.shooter;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public class ShooterDataHolder {
    /** Wall-clock ms; shootTimestamp and lastShootTimestamp are relative to it. */
    public long baseTimestamp = System.currentTimeMillis();
    public long shootTimestamp = -1L;
    public long lastShootTimestamp = -1L;
    public int shootCount = 0;
    public long drawTimestamp = -1L;
    public long heatTimestamp = -1L;
    public float sprintTimeS = 0.0F;
    public long sprintTimestamp = -1L;
    /** The drawn gun's data while a gun is drawn, else null. */
    public Object cacheProperty = null;
    public Supplier<ItemStack> currentGunItem = null;
}
