// Stand-in for Minecraft's BlockState: a block in the world (blocks here have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block other) { return block == other; }

    public boolean m_60795_() { return block.host$properties().air; }

    /** Only the right tool gets drops (and, here, may break it at all). */
    public boolean m_60834_() { return block.host$properties().requiresTool; }

    public SoundType m_60827_() { return block.host$properties().sound; }

    /** Whether entities collide with it. */
    public boolean host$solid() { return block.host$properties().solid; }

    @Override
    public String toString() { return String.valueOf(block.host$id()); }
}
