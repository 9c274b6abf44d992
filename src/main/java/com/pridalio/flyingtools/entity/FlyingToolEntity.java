/*
 * Implements a thrown tool that, each tick, follows one of three modes. It may return to a point
 * 1.2 above its owner, fly to a target block and break it, or fly straight along its facing to
 * strike the first living entity other than the owner. A strike or a block break turns the synced
 * returning flag on, and coming within 0.5 of the owner point removes the entity. Callers build it
 * with the four-argument constructor and call setTargetBlock if it should mine. It is also removed
 * after 200 ticks or when its owner is absent or dead.
 */
package com.pridalio.flyingtools.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FlyingToolEntity extends Entity {
    /**
     * The tool stack and the returning flag are synced entity data; every other field below lives
     * only on the side that holds it.
     */
    private static final EntityDataAccessor<ItemStack> DATA_TOOL =
            SynchedEntityData.m_135353_(FlyingToolEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> DATA_RETURNING =
            SynchedEntityData.m_135353_(FlyingToolEntity.class, EntityDataSerializers.f_135035_);

    private UUID ownerUUID;
    /**
     * Set on the first strike, so one flight damages at most one entity.
     */
    private boolean hitTarget = false;
    private int lifeTicks = 0;
    /**
     * Because lifeTicks is raised before the check, removal happens on the tick where it reaches
     * 201.
     */
    private static final int MAX_LIFE = 200;
    private boolean meleeMode = false;
    private boolean blockBreaking = false;
    private BlockPos targetBlock = null;

    public FlyingToolEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public FlyingToolEntity(Level level, Vec3 pos, UUID ownerUUID, ItemStack tool) {
        this(ModEntities.FLYING_TOOL.get(), level);
        this.m_146884_(pos);
        this.ownerUUID = ownerUUID;
        setTool(tool);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_TOOL, ItemStack.f_41583_);
        this.f_19804_.m_135372_(DATA_RETURNING, false);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A Tool or Owner entry is read only if present, and missing boolean or int keys read back
        // as false or zero, so a bare tag yields a fresh straight flight.
        if (tag.m_128441_("Tool")) {
            setTool(ItemStack.m_41712_(tag.m_128469_("Tool")));
        }
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
        }
        meleeMode = tag.m_128471_("MeleeMode");
        hitTarget = tag.m_128471_("HitTarget");
        lifeTicks = tag.m_128451_("LifeTicks");
        setReturning(tag.m_128471_("Returning"));
    }

    /**
     * blockBreaking and targetBlock are not saved. A reloaded entity that was flying to a block
     * therefore resumes straight flight.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        ItemStack stack = getTool();
        if (!stack.m_41619_()) {
            tag.m_128365_("Tool", stack.m_41739_(new CompoundTag()));
        }
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
        tag.m_128379_("MeleeMode", meleeMode);
        tag.m_128379_("HitTarget", hitTarget);
        tag.m_128405_("LifeTicks", lifeTicks);
        tag.m_128379_("Returning", isReturning());
    }

    public ItemStack getTool() {
        return this.f_19804_.m_135370_(DATA_TOOL);
    }

    public void setTool(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_TOOL, stack.m_41777_());
    }

    public boolean isReturning() {
        return this.f_19804_.m_135370_(DATA_RETURNING);
    }

    public void setReturning(boolean returning) {
        this.f_19804_.m_135381_(DATA_RETURNING, returning);
    }

    public void setMeleeMode(boolean melee) {
        this.meleeMode = melee;
    }

    /**
     * Takes effect on the next tick unless the entity is already returning, because the returning
     * branch is checked first.
     */
    public void setTargetBlock(BlockPos pos) {
        this.targetBlock = pos;
        this.blockBreaking = true;
    }

    public Entity getOwner() {
        // The lookup only works on a server level, so on the client this always returns null.
        if (ownerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_8791_(ownerUUID);
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        lifeTicks++;
        if (lifeTicks > MAX_LIFE) {
            if (!m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }

        Entity owner = getOwner();
        // Since the client never finds an owner, client ticks end here without moving; only the
        // server removes the entity.
        if (owner == null || !owner.m_6084_()) {
            if (!m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }

        Vec3 currentPos = this.m_20182_();
        Vec3 ownerPos = owner.m_20182_().m_82520_(0, 1.2, 0);

        double speed = 10.0;
        // 10 blocks per second over 20 ticks gives 0.5 blocks of movement per tick in every mode.
        double speedPerTick = speed / 20.0;

        if (isReturning()) {
            Vec3 toOwner = ownerPos.m_82546_(currentPos);
            double dist = toOwner.m_82553_();

            // The threshold equals one tick of travel, so an unobstructed straight approach lands
            // inside it rather than overshooting.
            if (dist < 0.5) {
                returnToOwner(owner);
                return;
            }

            Vec3 velocity = toOwner.m_82541_().m_82490_(speedPerTick);
            this.m_20256_(velocity);
            this.m_6478_(MoverType.SELF, velocity);
            // Yaw comes from atan2 of the x and z components, turning the tool toward its
            // direction of travel.
            this.m_146922_((float) Math.toDegrees(Math.atan2(velocity.f_82479_, velocity.f_82481_)));

        } else if (blockBreaking && targetBlock != null) {
            Vec3 targetPos = Vec3.m_82512_(targetBlock);
            Vec3 toTarget = targetPos.m_82546_(currentPos);
            double dist = toTarget.m_82553_();

            // Within 0.8 of the block centre the block is broken and the tool turns back on the
            // same tick; targetBlock stays set, but the returning branch now takes priority.
            if (dist < 0.8) {
                breakBlock(targetBlock, owner);
                setReturning(true);
            } else {
                Vec3 velocity = toTarget.m_82541_().m_82490_(speedPerTick);
                this.m_20256_(velocity);
                this.m_6478_(MoverType.SELF, velocity);
                this.m_146922_((float) Math.toDegrees(Math.atan2(velocity.f_82479_, velocity.f_82481_)));
            }

        } else {
            Vec3 lookVec = this.m_20154_();
            Vec3 velocity = lookVec.m_82490_(speedPerTick);
            this.m_20256_(velocity);
            this.m_6478_(MoverType.SELF, velocity);

            if (!hitTarget) {
                Entity hit = checkEntityCollision();
                if (hit != null && hit instanceof LivingEntity && hit != owner) {
                    onHitEntity(hit, owner);
                }
            }
        }
    }

    private Entity checkEntityCollision() {
        // The search box is the entity box grown by 0.3 on every side, and the first alive,
        // living, non-owner entity found is returned.
        AABB aabb = m_20191_().m_82400_(0.3);
        List<Entity> entities = m_9236_().m_6249_(this, aabb, entity ->
                entity.m_6084_() && entity != getOwner() && entity instanceof LivingEntity
        );

        for (Entity e : entities) {
            if (e.m_20191_().m_82381_(aabb)) {
                return e;
            }
        }
        return null;
    }

    private void onHitEntity(Entity target, Entity owner) {
        hitTarget = true;

        ItemStack tool = getTool();
        float damage = getToolDamage(tool);

        DamageSource damageSource = m_269291_().m_269333_((LivingEntity) owner);

        boolean hurt = target.m_6469_(damageSource, damage);

        if (hurt) {
            if (owner instanceof LivingEntity livingOwner) {
                EnchantmentHelper.m_44896_(livingOwner, target);
            }

            if (tool.m_41720_() instanceof SwordItem) {
                // Swords push the target away from the owner: the owner-to-target direction is
                // normalised and scaled to 0.5 horizontally, plus 0.1 upward, on top of the
                // target's current motion.
                Vec3 knockback = target.m_20182_().m_82546_(owner.m_20182_()).m_82541_().m_82490_(0.5);
                target.m_20256_(target.m_20184_().m_82520_(knockback.f_82479_, 0.1, knockback.f_82481_));
            }

            m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12316_, m_5720_(), 1.0f, 1.0f);
        }

        // The tool turns back whether or not the damage landed, for example when the target
        // ignores the hit.
        setReturning(true);
    }

    private void breakBlock(BlockPos pos, Entity owner) {
        ItemStack tool = getTool();

        if (tool.m_41619_()) return;

        BlockState state = m_9236_().m_8055_(pos);

        // A block that needs no specific tool is always harvestable; otherwise the stack must suit
        // it. A failed check leaves both the block and the tool untouched.
        boolean canHarvest = !state.m_60834_() || tool.m_41735_(state);

        if (canHarvest) {
            // Drops are computed while the block state and block entity are still in the world.
            // The removal call then passes false, so only these manually spawned drops at the
            // block centre appear.
            List<ItemStack> drops = Block.m_49874_(state, (ServerLevel) m_9236_(), pos, m_9236_().m_7702_(pos), owner, tool);

            m_9236_().m_46953_(pos, false, owner);

            for (ItemStack drop : drops) {
                ItemEntity itemEntity = new ItemEntity(m_9236_(), pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, drop);
                m_9236_().m_7967_(itemEntity);
            }

            if (!tool.m_41619_()) {
                // One point of wear is applied. If that breaks the stack, it is shrunk to empty
                // and the entity is removed before any effects play.
                if (tool.m_220157_(1, m_9236_().m_213780_(), null)) tool.m_41774_(1);
                if (tool.m_41619_()) {
                    this.m_146870_();
                    return;
                }
                // The worn stack is written back, so the synced data and the saved tag carry the
                // new damage.
                setTool(tool);
            }

            m_9236_().m_5898_(null, 2001, pos, Block.m_49956_(state));

            m_9236_().m_5594_(null, pos, state.m_60827_().m_56775_(),
                    m_5720_(), 1.0f, 1.0f);
        }
    }

    private float getToolDamage(ItemStack tool) {
        // Example: an unenchanted item that is neither a sword nor an axe yields 4.0 + 0 = 4.0
        // damage.
        float enchantBonus = EnchantmentHelper.m_44833_(tool, null);

        if (tool.m_41720_() instanceof SwordItem sword) {
            return sword.m_43299_() + enchantBonus;
        } else if (tool.m_41720_() instanceof AxeItem axe) {
            return axe.m_41008_() + enchantBonus;
        }

        return 4.0f + enchantBonus;
    }

    private void returnToOwner(Entity owner) {
        this.m_146870_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    public boolean m_6783_(double dist) {
        // dist is a squared distance, so the limit of 64 * 64 = 4096 means rendering out to 64
        // blocks.
        return dist < 64 * 64;
    }
}
