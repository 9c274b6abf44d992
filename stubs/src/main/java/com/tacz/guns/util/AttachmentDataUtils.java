// Stand-in for TACZ's attachment helpers; the stand-in has no attachments.
package com.tacz.guns.util;

import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    private AttachmentDataUtils() {}

    /** Magazine size with the gun's attachments: with none, the gun's own magazine. */
    public static int getAmmoCountWithAttachment(ItemStack gun, GunData gunData) {
        return gunData.getAmmoAmount();
    }
}
