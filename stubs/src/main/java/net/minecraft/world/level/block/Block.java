// Stand-in for Minecraft's Block: a block kind with the tool that mines it and its drop.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.List;
import java.util.function.Supplier;

public class Block {
    private final Properties properties;
    private final BlockState defaultState;
    ResourceLocation id;

    public Block(Properties properties) {
        this.properties = properties;
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { return defaultState; }

    /** What breaking the block gives (its own drop, whatever the tool). */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity breaker, ItemStack tool) {
        Supplier<? extends ItemLike> drop = state.m_60734_().properties.drop;
        return drop == null ? List.of() : List.of(new ItemStack(drop.get()));
    }

    /** Drops the stack as an item entity at the block's centre (server side). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
    }

    /** Number of the state (its block's place in Blocks' order). */
    public static int m_49956_(BlockState state) { return Blocks.host$number(state.m_60734_()); }

    public static BlockState m_49803_(int number) { return Blocks.host$byNumber(number).m_49966_(); }

    public ResourceLocation host$id() { return id; }

    public Properties host$properties() { return properties; }

    /** "pickaxe", "axe", "shovel", "hoe", or null when no tool kind is right for it. */
    public String host$toolKind() { return properties.toolKind; }

    public int host$toolLevel() { return properties.toolLevel; }

    @Override
    public String toString() { return "Block{" + id + "}"; }

    /** The host's block settings. */
    public static class Properties {
        public String toolKind;
        public int toolLevel;
        public boolean requiresTool;
        public boolean air;
        public boolean solid = true;
        public SoundType sound = SoundType.STONE;
        public Supplier<? extends ItemLike> drop;

        public static Properties of() { return new Properties(); }

        /** Mined best by that tool kind of at least that tier level. */
        public Properties tool(String kind, int level) { toolKind = kind; toolLevel = level; return this; }
        /** Only the right tool gets anything. */
        public Properties requiresTool() { requiresTool = true; return this; }
        public Properties air() { air = true; solid = false; return this; }
        public Properties sound(SoundType sound) { this.sound = sound; return this; }
        public Properties drops(Supplier<? extends ItemLike> drop) { this.drop = drop; return this; }
    }
}
