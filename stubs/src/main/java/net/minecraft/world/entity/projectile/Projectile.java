// Stand-in for Minecraft's Projectile: an entity with an owner that is shot along a direction.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {}

    public void m_5602_(Entity owner) {
        this.owner = owner;
        this.ownerId = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        if (owner == null && ownerId != null && m_9236_().m_7654_() != null) owner = m_9236_().host$entity(ownerId);
        return owner;
    }

    /** Shoots along (x, y, z) at the given speed, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        m_146922_((float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 180 / Math.PI));
        m_146926_((float) (Mth.m_14136_(dir.f_82480_, horizontal) * 180 / Math.PI));
    }

    /** Shoots along the shooter's facing, adding the shooter's motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        // Unlike the game, the shooter argument is ignored here, so the shooter's own motion is
        // never added to the projectile's velocity.
        Vec3 dir = Vec3.m_82498_(xRot + roll, yRot);
        m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, velocity, inaccuracy);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The game also saves its LeftOwner and HasBeenShot flags; this stub keeps only the owner
        // id.
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
