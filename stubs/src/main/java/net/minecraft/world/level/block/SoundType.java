// Stand-in for Minecraft's SoundType: the sounds a block makes (only breaking is kept).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Volume, pitch, and the step, place, hit and fall sounds of the game's class are absent.
 */
public class SoundType {
    public static final SoundType STONE = new SoundType("block.stone.break");
    public static final SoundType WOOD = new SoundType("block.wood.break");
    public static final SoundType GRAVEL = new SoundType("block.gravel.break");
    public static final SoundType GRASS = new SoundType("block.grass.break");

    private final SoundEvent breakSound;

    public SoundType(SoundEvent breakSound) {
        this.breakSound = breakSound;
    }

    private SoundType(String breakSound) {
        this(new SoundEvent(new ResourceLocation("minecraft", breakSound)));
    }

    public SoundEvent m_56775_() { return breakSound; }
}
