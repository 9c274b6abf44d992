// Stand-in for Minecraft's ClientLevel: the client's view of a server level (same blocks, same entity
// ids), with the local player in place of its server player.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private LocalPlayer player;

    public ClientLevel(ServerLevel server) {
        super(true, server.host$dimension());
        this.server = server;
    }

    public void host$setPlayer(LocalPlayer player) { this.player = player; }

    /** The client has no server of its own. */
    @Override public MinecraftServer m_7654_() { return null; }

    @Override
    public List<Entity> host$entities() {
        List<Entity> seen = new ArrayList<>();
        for (Entity e : server.host$entities()) {
            seen.add(player != null && e.m_19879_() == player.m_19879_() ? player : e);
        }
        return seen;
    }

    @Override
    protected Map<BlockPos, BlockState> host$blocks() { return server.host$blocksView(); }

    /** Entities are added and removed on the server; the client only shows them. */
    @Override
    public boolean m_7967_(Entity entity) { return false; }

    @Override
    public void host$remove(Entity entity) {}
}
