/*
 * Moves an item stack in a straight line as a projectile fired by YourSelfEntity and damages the
 * first eligible player it touches. The full constructor stores the item, damage fraction and
 * arrow flag in synced data. It sets velocity to the normalized direction times a config speed and
 * records the owner UUID that YourSelfEntity.hasLiveShots matches on. Each server tick advances it
 * by that velocity, then either hits and removes itself or counts down its life.
 */
package com.pridalio.flyingtools.entity;

import com.pridalio.flyingtools.YourSelfConfig;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * 「你凭什么认为你有资格号令它们？」中分身抛出的工具/箭。
 * <p>
 * 每 tick 在服务端按速度直线步进，碰到非旁观、非创造模式的玩家时
 * 造成 pct × 目标最大 HP 的伤害并消失；寿命耗尽也会消失。
 */
public class YourSelfProjectileEntity extends Entity {

    private static final EntityDataAccessor<ItemStack> DATA_ITEM =
            SynchedEntityData.m_135353_(YourSelfProjectileEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Float> DATA_PCT =
            SynchedEntityData.m_135353_(YourSelfProjectileEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_ARROW =
            SynchedEntityData.m_135353_(YourSelfProjectileEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The full constructor overwrites this default with its lifeTicks argument.
     */
    private int life = 40;   // 2 秒
    /**
     * Stays null when the type-only constructor is used and NBT carries no owner; such a
     * projectile never counts as live for its spawner.
     */
    private UUID owner;      // 发射者实体 UUID（用于判断是否仍有存活的抛射物）

    public YourSelfProjectileEntity(EntityType<? extends YourSelfProjectileEntity> type, Level level) {
        super(type, level);
    }

    public YourSelfProjectileEntity(Level level, Vec3 pos, Vec3 dir, ItemStack stack, float pct,
                                     boolean isArrow, int lifeTicks, UUID ownerUuid) {
        this(ModEntities.YOURSELF_PROJECTILE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.setItem(stack);
        this.setPct(pct);
        this.setArrow(isArrow);
        this.life = lifeTicks;
        this.owner = ownerUuid;
        double speed = isArrow ? YourSelfConfig.speedArrow : YourSelfConfig.speedTool;
        // dir is normalized first, so its length has no effect and only the config speed sets the
        // velocity.
        this.m_20256_(dir.m_82541_().m_82490_(speed));
    }

    public ItemStack getItem() { return this.f_19804_.m_135370_(DATA_ITEM); }
    public void setItem(ItemStack stack) { this.f_19804_.m_135381_(DATA_ITEM, stack.m_41777_()); }
    public float getPct() { return this.f_19804_.m_135370_(DATA_PCT); }
    public void setPct(float pct) { this.f_19804_.m_135381_(DATA_PCT, pct); }
    public boolean isArrow() { return this.f_19804_.m_135370_(DATA_ARROW); }
    public void setArrow(boolean arrow) { this.f_19804_.m_135381_(DATA_ARROW, arrow); }
    public UUID getOwnerUuid() { return this.owner; }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_PCT, 0.0f);
        this.f_19804_.m_135372_(DATA_ARROW, false);
    }

    @Override
    public void m_8119_() {
        // 只在服务端移动并检测命中
        if (!this.m_9236_().f_46443_) {
            Vec3 v = this.m_20184_();
            // No code here changes velocity, so each tick moves exactly the constructor's speed.
            Vec3 pos = this.m_20182_().m_82549_(v);
            this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);

            // Bounds grown by 0.7 on every side, so a player that close counts as hit without
            // overlap.
            AABB box = this.m_20191_().m_82400_(0.7);
            for (Player player : this.m_9236_().m_45976_(Player.class, box)) {
                if (player.m_5833_() || player.m_7500_()) continue;
                // Stops a removed projectile from hitting again.
                if (!this.m_6084_()) continue;
                // Damage scales with the target's maximum health: pct 0.1 against a maximum of 20
                // requests 2.
                float dmg = player.m_21233_() * this.getPct();
                player.m_6469_(this.m_9236_().m_269111_().m_269341_(), dmg);
                this.m_146870_();
                return;
            }

            // Counts down only on ticks without a hit; a life of 40 removes it on the 40th server
            // tick.
            if (--life <= 0) { this.m_146870_(); return; }
        }
        // Skipped on the tick the projectile removes itself.
        super.m_8119_();
    }

    @Override
    public boolean m_6087_() { return false; }

    /**
     * Every damage attempt is refused, so attacks cannot destroy the projectile.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("item", this.getItem().m_41739_(new CompoundTag()));
        tag.m_128350_("pct", this.getPct());
        tag.m_128379_("arrow", this.isArrow());
        tag.m_128405_("life", this.life);
        if (this.owner != null) tag.m_128362_("owner", this.owner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.setItem(ItemStack.m_41712_(tag.m_128469_("item")));
        this.setPct(tag.m_128457_("pct"));
        this.setArrow(tag.m_128471_("arrow"));
        // A tag without life reads 0, so the projectile is removed on its first server tick unless
        // it hits.
        this.life = tag.m_128451_("life");
        if (tag.m_128403_("owner")) this.owner = tag.m_128342_("owner");
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
