// Stand-in for Minecraft's ClientPacketListener: the connection's list of known players.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    /** getPlayerInfo(uuid): the server's players, as the tab list would know them; null if not online. */
    public PlayerInfo m_104949_(UUID id) {
        MinecraftServer server = host.Game.server();
        if (server == null || id == null) return null;
        ServerPlayer player = server.m_6846_().m_11259_(id);
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
