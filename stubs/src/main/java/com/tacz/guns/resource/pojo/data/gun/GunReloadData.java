// Stand-in for TACZ's gun reload data.
package com.tacz.guns.resource.pojo.data.gun;

public class GunReloadData {
    private final GunReloadTime feed;
    private final GunReloadTime cooldown;

    public GunReloadData(GunReloadTime feed, GunReloadTime cooldown) {
        this.feed = feed;
        this.cooldown = cooldown;
    }

    public GunReloadTime getFeed() { return feed; }

    public GunReloadTime getCooldown() { return cooldown; }
}
