// Stand-in for Minecraft's SkullBlock: a mob or player head block.
package net.minecraft.world.level.block;

public class SkullBlock extends Block {
    /** A kind of head. */
    public interface Type {}

    public enum Types implements Type { SKELETON, WITHER_SKELETON, PLAYER, ZOMBIE, CREEPER }

    private final Type type;

    public SkullBlock(Type type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public Type host$type() { return type; }
}
