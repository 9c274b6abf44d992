// Stand-in for TACZ's gun heat data.
package com.tacz.guns.resource.pojo.data.gun;

public class GunHeatData {
    private final float heatPerShot;
    private final float maxHeat;
    private final float coolDownTime;

    public GunHeatData(float heatPerShot, float maxHeat, float coolDownTime) {
        this.heatPerShot = heatPerShot;
        this.maxHeat = maxHeat;
        this.coolDownTime = coolDownTime;
    }

    public float getHeatPerShot() { return heatPerShot; }

    public float getMaxHeat() { return maxHeat; }

    /** Seconds after the last shot until the gun is cool again. */
    public float getCoolDownTime() { return coolDownTime; }
}
