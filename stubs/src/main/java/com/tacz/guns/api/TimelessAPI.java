// Stand-in for TACZ's API entry point; serves the two gun definitions of the stand-in.
package com.tacz.guns.api;

import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadTime;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    /**
     * Unlike TACZ, where gun indexes come from loaded gun packs, this table is fixed; any other
     * id, null included, gives an empty Optional.
     */
    private static final Map<ResourceLocation, CommonGunIndex> GUNS = Map.of(
            new ResourceLocation("tacz", "glock_17"), new CommonGunIndex(new GunData(
                    new ResourceLocation("tacz", "9mm"), 17, 400, Bolt.CLOSED_BOLT,
                    new GunReloadData(new GunReloadTime(1.0f, 1.2f), new GunReloadTime(0.2f, 0.3f)),
                    null, 5.0f, 0.3f)),
            new ResourceLocation("tacz", "ai_awp"), new CommonGunIndex(new GunData(
                    new ResourceLocation("tacz", "338"), 5, 40, Bolt.MANUAL_ACTION,
                    new GunReloadData(new GunReloadTime(1.5f, 2.0f), new GunReloadTime(0.3f, 0.5f)),
                    null, 20.0f, 0.8f)));

    private TimelessAPI() {}

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(gunId == null ? null : GUNS.get(gunId));
    }
}
