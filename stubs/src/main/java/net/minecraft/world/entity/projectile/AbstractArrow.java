// Stand-in for Minecraft's AbstractArrow: flies, falls a little, and hurts the first living entity in its path.
package net.minecraft.world.entity.projectile;


import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean crit;
    private int knockback;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36762_(boolean crit) { this.crit = crit; }
    public boolean m_36792_() { return crit; }
    public void m_36781_(double damage) { this.baseDamage = damage; }
    public double m_36789_() { return baseDamage; }
    public void m_36735_(int knockback) { this.knockback = knockback; }
    public int m_36796_() { return knockback; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        // Counts each flying tick and removes the arrow after 1200; Minecraft counts its 1200-tick
        // limit only while stuck in a block.
        if (++life > 1200) { m_146870_(); return; }
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        LivingEntity hit = m_9236_().host$firstLivingAlong(this, life < 5 ? m_19749_() : null, from, to, 0.3);
        if (hit != null) {
            onHit(hit, motion);
            return;
        }
        m_146884_(to);
        // A non-air block removes the arrow here; Minecraft's arrow sticks in it instead.
        if (!m_9236_().m_8055_(m_20183_()).m_60795_()) {
            m_146870_();
            return;
        }
        m_20256_(motion.m_82490_(0.99).m_82520_(0, -0.05, 0));
    }

    private void onHit(LivingEntity target, Vec3 motion) {
        // A crit adds no random extra damage here, unlike Minecraft.
        int damage = (int) Math.ceil(Math.max(motion.m_82553_() * baseDamage, 0.0));
        if (m_6060_()) target.m_20254_(5);
        boolean hurt = target.m_6469_(m_269291_().m_269418_(this, m_19749_() == null ? this : m_19749_()), damage);
        if (hurt && knockback > 0) {
            Vec3 push = new Vec3(motion.f_82479_, 0, motion.f_82481_).m_82541_().m_82490_(knockback * 0.6);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, 0.1, push.f_82481_));
        }
        m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
        tag.m_128344_("pickup", (byte) f_36705_.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        crit = tag.m_128471_("crit");
        if (tag.m_128441_("pickup")) f_36705_ = Pickup.values()[tag.m_128445_("pickup")];
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" damage=%.1f crit=%s knockback=%d fire=%s pickup=%s", baseDamage, crit, knockback, m_6060_(), f_36705_);
    }
}
