// Stand-in for TACZ's reload timing pair (seconds for a tactical and an empty reload).
package com.tacz.guns.resource.pojo.data.gun;

public class GunReloadTime {
    private final float tacticalTime;
    private final float emptyTime;

    public GunReloadTime(float tacticalTime, float emptyTime) {
        this.tacticalTime = tacticalTime;
        this.emptyTime = emptyTime;
    }

    public float getTacticalTime() { return tacticalTime; }

    public float getEmptyTime() { return emptyTime; }
}
