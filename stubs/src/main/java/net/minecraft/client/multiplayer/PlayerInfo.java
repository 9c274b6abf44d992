// Stand-in for Minecraft's PlayerInfo: a known player's profile and skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    /** getSkinLocation */
    public ResourceLocation m_105337_() {
        return Minecraft.m_91087_().m_91109_().m_240306_(profile);
    }
}
