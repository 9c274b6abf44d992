// Stand-in for Minecraft's Level: a flat world (solid below y=64, air above) with its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Blocks and entities live in a map and a list that a subclass supplies, and every lookup scans
 * them; there are no chunks.
 */
public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceLocation dimension;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, ResourceLocation dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    public ResourceLocation host$dimension() { return dimension; }
    public abstract MinecraftServer m_7654_();
    /** Every entity of the level, in the order they joined. */
    public abstract List<Entity> host$entities();
    protected abstract Map<BlockPos, BlockState> host$blocks();
    public abstract void host$remove(Entity entity);

    public long m_46467_() { return host.Game.gameTime(); }
    public RandomSource m_213780_() { return f_46441_; }
    public DamageSources m_269111_() { return damageSources; }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = host$blocks().get(pos);
        if (state != null) return state;
        return pos.m_123342_() < 64 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored, no neighbour updates happen, and true is always returned, even
        // where the game returns false for an unchanged state.
        host$blocks().put(pos, state);
        return true;
    }

    /**
     * No block entities exist here: this always gives null.
     */
    public BlockEntity m_7702_(BlockPos pos) { return null; }

    /** Sets the block to air; with drop, its drops pop out. False when it was air already. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The drop and breaker arguments are not used, so no items appear, unlike the game, which
        // drops the block's resources when drop is true.
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        host.Game.log("block " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " " + state + " broken");
        return true;
    }

    /** True when no solid block meets the box. */
    public boolean m_45772_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
        return true;
    }

    /** Walks the ray in small steps and stops at the first non-air block. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_();
        Vec3 to = ctx.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // The ray is sampled every 0.02 blocks instead of the game's exact block-by-block walk,
        // and the context's block and fluid modes play no part.
        int steps = Math.max(1, (int) Math.ceil(length / 0.02));
        BlockPos last = BlockPos.m_274446_(from);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = BlockPos.m_274446_(at);
            if (!m_8055_(pos).m_60795_()) {
                return new BlockHitResult(at, faceBetween(last, pos, delta), pos, i == 0);
            }
            last = pos;
        }
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    private static Direction faceBetween(BlockPos from, BlockPos to, Vec3 delta) {
        if (from.m_123342_() != to.m_123342_()) return from.m_123342_() > to.m_123342_() ? Direction.UP : Direction.DOWN;
        if (from.m_123341_() != to.m_123341_()) return from.m_123341_() > to.m_123341_() ? Direction.EAST : Direction.WEST;
        if (from.m_123343_() != to.m_123343_()) return from.m_123343_() > to.m_123343_() ? Direction.SOUTH : Direction.NORTH;
        return delta.f_82480_ < 0 ? Direction.UP : Direction.DOWN;
    }

    // ---- entities ----

    /** Adds the entity; EntityJoinLevelEvent is posted first and a cancel keeps it out. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        host$entities().add(entity);
        return true;
    }

    public Entity m_6815_(int id) {
        for (Entity e : host$entities()) if (e.m_19879_() == id) return e;
        return null;
    }

    public Entity host$entity(UUID id) {
        for (Entity e : host$entities()) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : host$entities()) if (e instanceof Player p) players.add(p);
        return players;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(host$entities())) {
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(e)) found.add(e);
        }
        return found;
    }

    /**
     * The first living entity, other than self and exclude, whose box grown by `grow` the segment
     * from -> to meets (arrows, bullets and spells).
     */
    public LivingEntity host$firstLivingAlong(Entity self, Entity exclude, Vec3 from, Vec3 to, double grow) {
        AABB sweep = new AABB(from.f_82479_, from.f_82480_, from.f_82481_, to.f_82479_, to.f_82480_, to.f_82481_).m_82400_(1.0);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (Entity e : m_6249_(self, sweep, e -> e instanceof LivingEntity && e.m_6084_() && e != exclude)) {
            Optional<Vec3> at = e.m_20191_().m_82400_(grow).m_82371_(from, to);
            if (at.isPresent() && at.get().m_82557_(from) < bestDist) {
                bestDist = at.get().m_82557_(from);
                best = (LivingEntity) e;
            }
        }
        return best;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : m_6249_(null, box, type::isInstance)) found.add(type.cast(e));
        return found;
    }

    /** A live view, as the game's: an entity removed or added while it is walked changes it. */
    public LevelEntityGetter<Entity> m_142646_() {
        return () -> host$entities();
    }

    // ---- sounds and events: plain records ----

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only a log line is written; volume and pitch are dropped and no player hears anything.
        host.Game.log(String.format("sound %s at (%.1f, %.1f, %.1f)", sound, x, y, z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Empty here, where the game sends the event to nearby clients.
     */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {}
}
