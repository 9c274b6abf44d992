// Stand-in for TACZ's bullet entity (tacz:bullet): flies straight, hurts the first living entity it hits.
package com.tacz.guns.entity;

import host.Guns;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GunBullet extends Entity {
    /**
     * Speed, gravity and a 100-tick life (five seconds at 20 ticks a second) are the same for
     * every gun here, unlike TACZ, whose bullets take their speed, gravity and life from the gun's
     * bullet data.
     */
    private static final double SPEED = 5.0;      // blocks a tick
    private static final double GRAVITY = 0.01;   // blocks a tick, per tick
    private static final int MAX_LIFE = 100;      // ticks

    private UUID ownerId;
    private Entity owner;
    private float damage;
    private int life;

    public GunBullet(EntityType<?> type, Level level) {
        super(type, level);
    }

    public GunBullet(Level level, LivingEntity shooter, float damage, float pitch, float yaw) {
        this(Guns.BULLET.get(), level);
        this.owner = shooter;
        this.ownerId = shooter.m_20148_();
        this.damage = damage;
        Vec3 eye = shooter.m_146892_();
        this.m_6034_(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        this.m_146926_(pitch);
        this.m_146922_(yaw);
        double p = Math.toRadians(pitch), y = Math.toRadians(yaw);
        Vec3 dir = new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
        this.m_20256_(dir.m_82490_(SPEED));
    }

    @Override
    public void m_8119_() {
        if (this.m_9236_().f_46443_ || this.m_213877_()) return;
        super.m_8119_();
        Vec3 from = this.m_20182_();
        Vec3 motion = this.m_20184_();
        Vec3 to = from.m_82549_(motion);
        Entity shooter = owner();
        LivingEntity hit = this.m_9236_().host$firstLivingAlong(this, shooter, from, to, 0.0);
        if (hit != null) {
            hit.f_19802_ = 0; // every bullet counts, however fast the gun fires
            hit.m_6469_(Guns.attackSource(this.m_9236_(), shooter), damage);
            this.m_146870_();
            return;
        }
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        this.m_20256_(motion.m_82520_(0, -GRAVITY, 0));
        if (++life >= MAX_LIFE || !this.m_9236_().m_8055_(this.m_20183_()).m_60795_()) this.m_146870_();
    }

    private Entity owner() {
        if (owner == null && ownerId != null && this.m_9236_() instanceof ServerLevel server) {
            owner = server.m_8791_(ownerId);
        }
        return owner;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", damage);
        tag.m_128405_("Life", life);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        damage = tag.m_128457_("Damage");
        life = tag.m_128451_("Life");
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}
