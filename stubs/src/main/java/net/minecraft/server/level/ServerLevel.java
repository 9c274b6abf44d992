// Stand-in for Minecraft's ServerLevel: the server's level, which owns its blocks and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceLocation dimension) {
        super(false, dimension);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public List<Entity> host$entities() { return entities; }
    @Override protected Map<BlockPos, BlockState> host$blocks() { return blocks; }
    public Map<BlockPos, BlockState> host$blocksView() { return blocks; }

    /** Takes the entity out of the list; it then hears onRemovedFromWorld. */
    @Override
    public void host$remove(Entity entity) {
        if (entities.remove(entity)) entity.onRemovedFromWorld();
    }

    public Entity m_8791_(UUID id) { return host$entity(id); }

    /** May the player act on this block: as on the game's integrated server, inside the default world border. */
    public boolean m_7966_(Player player, BlockPos pos) {
        int x = pos.m_123341_(), z = pos.m_123343_();
        return x >= -29999984 && x < 29999984 && z >= -29999984 && z < 29999984;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    /** One server tick of this level's entities. */
    public void host$tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.f_19797_++;
            e.m_8119_();
        }
    }
}
