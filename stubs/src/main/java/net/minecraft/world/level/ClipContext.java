// Stand-in for Minecraft's ClipContext: a ray from one point to another, against blocks.
package net.minecraft.world.level;

import java.util.Objects;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }

    private final Vec3 from;
    private final Vec3 to;

    /** The game builds its collision context from the entity, so a null entity throws there too. */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        Objects.requireNonNull(entity, "entity");
        this.from = from;
        this.to = to;
    }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
}
