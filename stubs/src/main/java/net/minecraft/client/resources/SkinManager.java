// Stand-in for Minecraft's SkinManager: a player's skin is named after the player (no downloads).
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    /** getInsecureSkinLocation: minecraft:skins/<name>, lower case. */
    public ResourceLocation m_240306_(GameProfile profile) {
        String name = profile.getName() != null ? profile.getName() : String.valueOf(profile.getId());
        return new ResourceLocation("minecraft", "skins/" + name.toLowerCase(Locale.ROOT));
    }
}
