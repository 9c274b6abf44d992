// Stand-in for Minecraft's MinecraftServer: its levels and player list.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        // Only the overworld and the nether are made here; the game's server also has the end.
        levels.put(new ResourceLocation("minecraft", "overworld"), new ServerLevel(this, new ResourceLocation("minecraft", "overworld")));
        levels.put(new ResourceLocation("minecraft", "the_nether"), new ServerLevel(this, new ResourceLocation("minecraft", "the_nether")));
    }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel host$level(ResourceLocation id) { return levels.get(id); }
}
