// Stand-in for TACZ's gun definition data.
package com.tacz.guns.resource.pojo.data.gun;

import net.minecraft.resources.ResourceLocation;

public class GunData {
    private final ResourceLocation ammoId;
    private final int ammoAmount;
    private final int roundsPerMinute;
    private final Bolt bolt;
    private final GunReloadData reloadData;
    private final GunHeatData heatData;
    private final float damage;
    private final float drawTime;

    public GunData(ResourceLocation ammoId, int ammoAmount, int roundsPerMinute, Bolt bolt,
                   GunReloadData reloadData, GunHeatData heatData, float damage, float drawTime) {
        this.ammoId = ammoId;
        this.ammoAmount = ammoAmount;
        this.roundsPerMinute = roundsPerMinute;
        this.bolt = bolt;
        this.reloadData = reloadData;
        this.heatData = heatData;
        this.damage = damage;
        this.drawTime = drawTime;
    }

    public ResourceLocation getAmmoId() { return ammoId; }

    /** Magazine size without attachments. */
    public int getAmmoAmount() { return ammoAmount; }

    public int getRoundsPerMinute() { return roundsPerMinute; }

    public Bolt getBolt() { return bolt; }

    public GunReloadData getReloadData() { return reloadData; }

    /** Null for a gun that does not heat up. */
    public GunHeatData getHeatData() { return heatData; }

    /** Damage of one bullet. */
    public float getDamage() { return damage; }

    /** Seconds after a draw before the gun can fire. */
    public float getDrawTime() { return drawTime; }
}
