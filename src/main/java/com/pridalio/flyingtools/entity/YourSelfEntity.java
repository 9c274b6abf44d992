/*
 * Drives a summoned copy of a player through a three-phase trial of thrown items and arrow
 * volleys, all from the server tick. Each tick records the summoner's position into a history of
 * up to 40 entries. For the first 40 ticks the entity holds still; after that it flies toward a
 * random point near the direction the summoner faces, and then it steps the phase state machine.
 * Each tool shot picks a random unthrown index from a five-bit mask kept in synced data. It spawns
 * a YourSelfProjectileEntity tagged with this entity's UUID and then picks a new flight target.
 * Finishing the trial or removing the entity calls YourSelfInventoryManager.restore at most once.
 */
package com.pridalio.flyingtools.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.pridalio.flyingtools.ModItems;
import com.pridalio.flyingtools.YourSelfConfig;
import com.pridalio.flyingtools.YourSelfInventoryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * "你凭什么认为你有资格号令它们？"
 * <p>
 * 召唤者的分身：自由飞行在召唤者视野内，保持约 8 格远。HP 基于配置，生成时回满。
 * 单次受伤上限等于配置值。
 * <p>
 * 战斗阶段（数值见 {@link YourSelfConfig}）：
 * <ol>
 *   <li>木制工具 ×5，随机顺序各抛一次</li>
 *   <li>铁制工具 ×5，随后一段弓箭连射</li>
 *   <li>钻石工具 ×5，每抛一把后接一段弓 + 弩连射</li>
 * </ol>
 * 工具瞄准召唤者的预测位置，箭矢瞄准召唤者当前位置。</p>
 */
public class YourSelfEntity extends Mob {

    /** 抛射工具本体 */
    private static final Item[] WOOD = {
            Items.f_42422_, Items.f_42421_, Items.f_42424_,
            Items.f_42423_, Items.f_42420_
    };
    /**
     * Index i of WOOD, IRON and DIAMOND matches bit i of DATA_EMITTED, so each array must hold
     * exactly five items; pickUnemitted and allEmitted loop over a fixed count of 5.
     */
    private static final Item[] IRON = {
            Items.f_42385_, Items.f_42384_, Items.f_42387_,
            Items.f_42386_, Items.f_42383_
    };
    private static final Item[] DIAMOND = {
            Items.f_42390_, Items.f_42389_, Items.f_42392_,
            Items.f_42391_, Items.f_42388_
    };

    /**
     * Mirror of the phase field, rewritten every server tick by runStateMachine; getPhase and
     * getOrbitItems read this value rather than the field.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(YourSelfEntity.class, EntityDataSerializers.f_135028_);
    /** bit i 表示第 i 把工具是否已经抛出，重置是在阶段切换时 */
    private static final EntityDataAccessor<Integer> DATA_EMITTED =
            SynchedEntityData.m_135353_(YourSelfEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Empty until setSummoner or NBT load sets it; while empty, getSummoner returns null and
     * history, facing and movement are skipped.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_SUMMONER =
            SynchedEntityData.m_135353_(YourSelfEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Set by setSummoner or rebuilt from NBT; used as the display-name fallback and saved only
     * when non-null.
     */
    private GameProfile profile;

    /**
     * Null until the first newSpot or updateMovement call finds a summoner; replaced after every
     * shot.
     */
    private Vec3 targetPos = null;

    /**
     * Tick 1 triggers onSpawn and ticks up to SPAWN_GRACE keep the entity in place; because it is
     * saved, a reloaded entity past tick 1 does not rerun onSpawn.
     */
    private int localTick = 0;
    /**
     * Authoritative phase value, 1 to 3, that runStateMachine branches on.
     */
    private int phase = 1;
    /**
     * Ticks left before the next tool throw; runStateMachine lowers it by one per tick until it
     * reaches 0.
     */
    private int attackDelay = 0;
    /**
     * Ticks left in an arrow volley: phase 2 volleys start at 40, phase 3 volleys at 30.
     */
    private int bowTimer = 0;
    private boolean bowPhase = false;
    /**
     * Not saved; after a reload the first tick past SPAWN_GRACE sets it again and picks a fresh
     * target.
     */
    private boolean flying = false;

    /**
     * Keeps restore to a single successful call across finishTrial and removal; not saved to NBT.
     */
    private boolean restored = false;

    /** 生成后原地悬停的刻数 */
    private static final int SPAWN_GRACE = 40;

    /** 召唤者最近的位置记录，用于预测召唤者运动方向 */
    private final List<Vec3> history = new ArrayList<>();

    public YourSelfEntity(EntityType<? extends YourSelfEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.f_19794_ = true;
        this.m_21530_();
    }

    /**
     * Max health comes from YourSelfConfig.maxHealth; onSpawn also sets current health from the
     * same value.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, YourSelfConfig.maxHealth)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /**
     * 受伤上限：一次攻击最多扣配置中的 maxDamagePerHit 点 HP。
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // On the client no damage is taken; the cap applies only on the server.
        if (this.m_9236_().f_46443_) return false;
        // Example: if maxDamagePerHit were 20, a 35-point hit becomes 20 and a 12-point hit passes
        // unchanged.
        float capped = Math.min(amount, (float) YourSelfConfig.maxDamagePerHit);
        return super.m_6469_(source, capped);
    }

    @Override
    protected void m_8099_() {
        // 不使用 AI 目标，移动与攻击由 tick 直接驱动
    }

    /**
     * Stores the UUID in synced data and keeps the profile for the name fallback and NBT.
     */
    public void setSummoner(Player player) {
        this.f_19804_.m_135381_(DATA_SUMMONER, Optional.ofNullable(player.m_20148_()));
        this.profile = player.m_36316_();
    }

    public UUID getSummonerId() {
        return this.f_19804_.m_135370_(DATA_SUMMONER).orElse(null);
    }

    /**
     * Looks the UUID up through the server on every call, so it returns null when the level gives
     * no server or no player matches.
     */
    private Player getSummoner() {
        UUID id = this.f_19804_.m_135370_(DATA_SUMMONER).orElse(null);
        if (id == null) return null;
        MinecraftServer server = this.m_9236_().m_7654_();
        if (server == null) return null;
        return server.m_6846_().m_11259_(id);
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    /**
     * Name lookup falls back in order: the live player found by UUID in this level, then the
     * stored profile name, then the default.
     */
    @Override
    public Component m_5446_() {
        // 优先用召唤者的真实显示名
        UUID id = this.getSummonerId();
        if (id != null && this.m_9236_() != null) {
            Player p = this.m_9236_().m_46003_(id);
            if (p != null) return p.m_5446_();
        }
        if (this.profile != null) {
            return Component.m_237113_(this.profile.getName());
        }
        return super.m_5446_();
    }

    @Override
    public boolean m_6052_() {
        return true;
    }

    public int getPhase() {
        return this.f_19804_.m_135370_(DATA_PHASE);
    }

    private void setPhase(int newPhase) {
        this.f_19804_.m_135381_(DATA_PHASE, newPhase);
    }

    /** 当前环绕展示的物品：尚未抛出的工具，外加本阶段使用的弓/弩。 */
    public ItemStack[] getOrbitItems() {
        // Built from the synced phase and emitted mask, so the list shrinks as tools are thrown;
        // any phase value other than 1 or 2 gets the phase 3 set. Example: phase 2 with bits 0 and
        // 3 set yields IRON[1], IRON[2], IRON[4] plus one extra item.
        int p = this.getPhase();
        List<ItemStack> list = new ArrayList<>();
        if (p == 1) {
            for (int i = 0; i < WOOD.length; i++) {
                if (isEmitted(i)) continue;
                list.add(new ItemStack(WOOD[i]));
            }
        } else if (p == 2) {
            for (int i = 0; i < IRON.length; i++) {
                if (isEmitted(i)) continue;
                list.add(new ItemStack(IRON[i]));
            }
            list.add(new ItemStack(Items.f_42411_));
        } else {
            for (int i = 0; i < DIAMOND.length; i++) {
                if (isEmitted(i)) continue;
                list.add(new ItemStack(DIAMOND[i]));
            }
            list.add(new ItemStack(Items.f_42411_));
            list.add(new ItemStack(Items.f_42717_));
        }
        return list.toArray(new ItemStack[0]);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults must be registered here before any get or set on the three accessors.
        this.f_19804_.m_135372_(DATA_PHASE, 1);
        this.f_19804_.m_135372_(DATA_EMITTED, 0);
        this.f_19804_.m_135372_(DATA_SUMMONER, Optional.empty());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on the server.
        if (this.m_9236_().f_46443_) return;
        localTick++;

        Player summoner = getSummoner();
        if (summoner != null) {
            // Keeps at most 40 positions, oldest first, one per tick the summoner was found;
            // predictDir measures velocity from the oldest.
            history.add(summoner.m_20182_());
            if (history.size() > 40) history.remove(0);
        }

        // Runs after the history already holds the summoner's current position.
        if (localTick == 1) onSpawn(summoner);
        // 前 40 刻原地朝向召唤者，之后开始飞行
        if (localTick <= SPAWN_GRACE) {
            facePlayer(summoner);
        } else {
            // The first tick past the grace period picks the initial target; if no summoner is
            // found, updateMovement picks one later.
            if (!flying) { flying = true; newSpot(); }
            updateMovement(summoner);
        }
        // Also runs during the grace period: onSpawn's attackDelay of 40 counts down to 0 on tick
        // 40, so the first throw happens on the last grace tick.
        runStateMachine(summoner);
    }

    private void facePlayer(Player summoner) {
        if (summoner == null) return;
        double dx = summoner.m_20185_() - this.m_20185_();
        double dz = summoner.m_20189_() - this.m_20189_();
        // Converts the radian angle from Mth.m_14136_(dz, dx) to degrees and shifts it by 90. The
        // same value goes into the rotation call and both rotation fields, so all of them agree.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90f;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    public boolean isFlying() { return flying; }

    private void onSpawn(Player summoner) {
        // Current health is reset to the config maximum, whatever value was saved with the entity.
        this.m_21153_((float) YourSelfConfig.maxHealth);
        if (summoner != null) {
            summoner.m_213846_(Component.m_237113_("你凭什么认为你有资格号令它们？").m_130940_(ChatFormatting.RED));
            // Capture is skipped when hasCapture already reports one for this player.
            if (!YourSelfInventoryManager.hasCapture(summoner)) {
                YourSelfInventoryManager.capture(summoner);
            }
        }
        this.phase = 1;
        this.attackDelay = 40; // small prep
    }

    private void updateMovement(Player summoner) {
        if (summoner == null) return;
        // Picks a target lazily if newSpot found no summoner.
        if (targetPos == null) targetPos = computeSpotInView(summoner);
        double speed = 0.4;
        Vec3 pos = this.m_20182_();
        Vec3 to = targetPos.m_82546_(pos);
        double d = to.m_82553_();
        // Within 0.05 blocks the entity stops and waits for the next newSpot.
        if (d > 0.05) {
            // The step covers min(0.4, d) blocks along the straight line: with d = 2, k = 0.2
            // gives a 0.4-block step; with d = 0.3, k = 1 lands exactly on the target.
            double k = Math.min(1, speed / d);
            Vec3 step = to.m_82490_(k);
            this.m_6034_(pos.f_82479_ + step.f_82479_, pos.f_82480_ + step.f_82480_, pos.f_82481_ + step.f_82481_);
        }
        // 只朝召唤者的方向（不取反）
        double dx = summoner.m_20185_() - this.m_20185_();
        double dz = summoner.m_20189_() - this.m_20189_();
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90f;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void newSpot() {
        Player summoner = getSummoner();
        // With no summoner found, the old target stays in place.
        if (summoner != null) targetPos = computeSpotInView(summoner);
    }

    /**
     * 选取在召唤者自身半径 8 格球面上、方向靠近视线的点。
     * 以召唤者水平朝向为基准，在 ±60° 角度范围内均匀采样方向，
     * 再放到半径 8 的上半球上（高度为半径的 0.2~0.7 倍）。
     */
    private Vec3 computeSpotInView(Player summoner) {
        Vec3 center = summoner.m_20182_();
        Vec3 fwd = summoner.m_20154_();
        fwd = new Vec3(fwd.f_82479_, 0.0, fwd.f_82481_);
        // If the flattened vector is almost zero, a horizontal direction (-sin, 0, cos) is rebuilt
        // from the m_146908_ angle instead.
        if (fwd.m_82556_() < 1.0E-4) {
            double yr = Math.toRadians(summoner.m_146908_());
            fwd = new Vec3(-Math.sin(yr), 0.0, Math.cos(yr));
        }
        fwd = fwd.m_82541_();
        // Shifts the random value by 0.5 and scales it by 2π/3 to get the angle offset; e.g. 0.75
        // gives π/6, a 30° turn.
        double theta = (this.f_19796_.m_188500_() - 0.5) * Math.PI * (2.0 / 3.0);
        double cos = Math.cos(theta);
        double sin = Math.sin(theta);
        // 绕 Y 轴旋转前向向量
        Vec3 dir = new Vec3(fwd.f_82479_ * cos - fwd.f_82481_ * sin, 0.0, fwd.f_82479_ * sin + fwd.f_82481_ * cos).m_82541_();
        double r = 8.0;
        // y runs from 1.6 to 5.6, and horiz = sqrt(64 − y²) keeps the point on the 8-block sphere;
        // e.g. y = 4.8 gives horiz = 6.4.
        double y = r * (0.2 + this.f_19796_.m_188500_() * 0.5);
        double horiz = Math.sqrt(Math.max(0.0, r * r - y * y));
        return center.m_82520_(dir.f_82479_ * horiz, y, dir.f_82481_ * horiz);
    }

    /** 预测召唤者 10 刻后的位置，返回朝向预测点的单位方向。 */
    private Vec3 predictDir() {
        Player p = getSummoner();
        Vec3 spawn = this.m_20182_().m_82520_(0, 0.9, 0);
        // With no summoner the zero vector is returned, and fireTool passes it on unchanged.
        if (p == null) return Vec3.f_82478_;
        Vec3 now = p.m_20182_();
        // Velocity per tick is (newest − oldest) / (entries − 1); with one entry or fewer, old
        // equals now and velocity is zero.
        Vec3 old = history.size() > 1 ? history.get(0) : now;
        int span = Math.max(1, history.size() - 1);
        Vec3 vel = now.m_82546_(old).m_82490_(1.0 / span);
        // Leads the target by 10 ticks: moving 3.9 blocks over 39 steps gives 0.1 per tick and a
        // 1-block lead.
        Vec3 predicted = now.m_82549_(vel.m_82490_(10));
        Vec3 dir = predicted.m_82546_(spawn);
        // If the predicted point coincides with the shot origin, aim at the current position
        // instead.
        if (dir.m_82556_() < 1.0E-4) dir = p.m_20182_().m_82546_(spawn);
        return dir.m_82541_();
    }

    /** 直接射向玩家当前身体中部的方向，供箭矢使用。 */
    private Vec3 aimAtPlayer() {
        Player p = getSummoner();
        Vec3 spawn = this.m_20182_().m_82520_(0, 0.9, 0);
        if (p == null) return Vec3.f_82478_;
        return p.m_20182_().m_82520_(0, p.m_20192_() * 0.5, 0).m_82546_(spawn).m_82541_();
    }

    private void fireTool(Item item, float pct) {
        Vec3 spawn = this.m_20182_().m_82520_(0, 0.9, 0);
        Vec3 dir = predictDir();
        if (dir.m_82556_() < 1.0E-4) dir = Vec3.f_82478_;
        // Tool shots live 40 ticks and carry this entity's UUID so hasLiveShots can find them.
        YourSelfProjectileEntity e = new YourSelfProjectileEntity(this.m_9236_(),
                spawn, dir, new ItemStack(item), pct, false, 40, this.m_20148_());
        this.m_9236_().m_7967_(e);
        // The entity takes a new target after every throw and every arrow.
        newSpot();
    }

    /** 向召唤者当前位置直线射出一支箭；crossbow 不影响弹道。 */
    private void fireArrow(boolean crossbow) {
        Vec3 spawn = this.m_20182_().m_82520_(0, 0.9, 0);
        Vec3 dir = aimAtPlayer();
        // No arrow is spawned without a usable direction, but the volley timer still counts down
        // in runStateMachine.
        if (dir.m_82556_() < 1.0E-4) return;
        YourSelfProjectileEntity e = new YourSelfProjectileEntity(this.m_9236_(),
                spawn, dir, new ItemStack(Items.f_42412_), YourSelfConfig.pctArrow, true, 40, this.m_20148_());
        this.m_9236_().m_7967_(e);
        newSpot();
    }

    private boolean hasLiveShots() {
        // Only projectiles within 48 blocks of this entity's block position are counted.
        AABB box = new AABB(this.m_20183_()).m_82400_(48.0);
        for (YourSelfProjectileEntity e : this.m_9236_().m_45976_(YourSelfProjectileEntity.class, box)) {
            // Projectiles with a null owner never match.
            if (this.m_20148_().equals(e.getOwnerUuid())) return true;
        }
        return false;
    }

    // 每阶段的已抛出标记 (bit 0..4 = idx 0..4)
    private boolean isEmitted(int i) {
        // Example: with mask 0b01010, isEmitted(1) and isEmitted(3) are true.
        return (this.f_19804_.m_135370_(DATA_EMITTED) & (1 << i)) != 0;
    }

    private void markEmitted(int i) {
        // Reads the synced int, ORs in the bit and writes it back; setting a bit that is already
        // set changes nothing.
        this.f_19804_.m_135381_(DATA_EMITTED, this.f_19804_.m_135370_(DATA_EMITTED) | (1 << i));
    }

    private void resetEmitted() {
        this.f_19804_.m_135381_(DATA_EMITTED, 0);
    }

    /** 随机挑一个未发射的工具下标，并将其标记为已发射 */
    private int pickUnemitted() {
        // Counts free slots, draws pick in [0, n), then walks the free slots, counting pick down
        // to zero. Example: mask 0b00101 leaves slots 1, 3 and 4, and pick 2 selects slot 4.
        int n = 0;
        for (int i = 0; i < 5; i++) if (!isEmitted(i)) n++;
        // Every caller checks allEmitted first, so n is at least 1 here.
        int pick = this.f_19796_.m_188503_(n);
        for (int i = 0; i < 5; i++) {
            if (isEmitted(i)) continue;
            if (pick == 0) { markEmitted(i); return i; }
            pick--;
        }
        return 0;
    }

    /** 运行状态机：木 → 铁 + 弓 → 钻石 + 弓 + 弩 */
    private void runStateMachine(Player summoner) {
        // Lowered on every tick in every phase, including during volleys.
        if (attackDelay > 0) { attackDelay--; }
        // Also copies a phase value restored from NBT into synced data on the next tick.
        this.setPhase(phase);

        if (phase == 1) {
            // 五把木制工具随机顺序，各抛一次
            if (attackDelay <= 0) {
                if (!allEmitted()) {
                    int idx = pickUnemitted();
                    fireTool(WOOD[idx], YourSelfConfig.pctWood);
                    attackDelay = YourSelfConfig.intervalWood;
                } else if (!hasLiveShots()) {
                    // Phase 2 starts with a cleared mask and a 40-tick pause.
                    phase = 2;
                    resetEmitted();
                    attackDelay = 40;
                    bowPhase = false;
                }
            }
        } else if (phase == 2) {
            if (!bowPhase) {
                if (attackDelay <= 0) {
                    if (!allEmitted()) {
                        int idx = pickUnemitted();
                        fireTool(IRON[idx], YourSelfConfig.pctIron);
                        attackDelay = YourSelfConfig.intervalIron;
                    } else {
                        // Phase 2 moves to its volley without checking hasLiveShots.
                        bowTimer = 40; bowPhase = true;
                    }
                }
            } else {
                if (bowTimer > 0) {
                    // Checked before the decrement: with intervalArrow 10, arrows fire at bowTimer
                    // 40, 30, 20 and 10.
                    if (bowTimer % YourSelfConfig.intervalArrow == 0) fireArrow(false);
                    bowTimer--;
                    if (bowTimer <= 0) {
                        bowPhase = false;
                        // Phase 3 starts at once, with a cleared mask and no delay.
                        phase = 3; resetEmitted(); attackDelay = 0;
                    }
                }
            }
        } else if (phase == 3) {
            if (bowPhase) {
                if (bowTimer > 0) {
                    // Fires two arrows per volley step; the boolean only selects the call, since
                    // the flight path is the same.
                    if (bowTimer % YourSelfConfig.intervalArrow == 0) {
                        fireArrow(false);
                        fireArrow(true);
                    }
                    bowTimer--;
                    // After each volley, the next diamond throw waits intervalDiamond ticks.
                    if (bowTimer <= 0) { bowPhase = false; attackDelay = YourSelfConfig.intervalDiamond; }
                }
            } else {
                if (attackDelay <= 0) {
                    if (!allEmitted()) {
                        int idx = pickUnemitted();
                        fireTool(DIAMOND[idx], YourSelfConfig.pctDiamond);
                        // Each diamond throw starts a 30-tick volley at once; with intervalArrow
                        // 10, shots fire at 30, 20 and 10.
                        bowPhase = true; bowTimer = 30;
                    } else if (!hasLiveShots()) {
                        // The trial ends only after all five diamond tools are thrown and none
                        // remains in range.
                        finishTrial(summoner);
                    }
                }
            }
        }
    }

    private boolean allEmitted() {
        for (int i = 0; i < 5; i++) if (!isEmitted(i)) return false;
        return true;
    }

    private void finishTrial(Player summoner) {
        // Restore runs before the reward is handed out.
        tryRestore();
        if (summoner != null) {
            summoner.m_213846_(Component.m_237113_("问心无愧").m_130940_(ChatFormatting.WHITE));
            ItemStack cmd = ModItems.COMMANDER.get().m_7968_();
            // When m_36054_ returns false, the stack goes to m_36176_ instead.
            if (!summoner.m_150109_().m_36054_(cmd)) {
                summoner.m_36176_(cmd, false);
            }
        }
        // Removal also triggers onRemovedFromWorld; tryRestore returns early there if the restore
        // above succeeded.
        this.m_146870_();
    }

    private void tryRestore() {
        if (restored) return;
        Player s = getSummoner();
        // With an absent summoner, or when m_21224_ reports true, restored stays false so a later
        // call can try again.
        if (s != null && !s.m_21224_()) {
            YourSelfInventoryManager.restore(s);
            restored = true;
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Any removal on the server attempts the restore, even if the trial never finished.
        if (!this.m_9236_().f_46443_) {
            tryRestore();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        UUID sid = this.f_19804_.m_135370_(DATA_SUMMONER).orElse(null);
        if (sid != null) tag.m_128362_("summoner", sid);
        if (this.profile != null) {
            // 名称 + 皮肤 textures 属性序列化
            CompoundTag p = new CompoundTag();
            p.m_128359_("name", this.profile.getName());
            p.m_128359_("id", this.profile.getId().toString());
            ListTag props = new ListTag();
            // Only textures properties are kept; a missing signature is skipped here and read back
            // as null.
            for (Property prop : this.profile.getProperties().get("textures")) {
                CompoundTag t = new CompoundTag();
                t.m_128359_("value", prop.getValue());
                if (prop.hasSignature()) t.m_128359_("signature", prop.getSignature());
                props.add(t);
            }
            p.m_128365_("props", props);
            tag.m_128365_("profile", p);
        }
        // Only phase and localTick of the trial state are written; attackDelay, bowTimer, bowPhase
        // and the emitted mask start from their initial values after loading.
        tag.m_128405_("phase", this.phase);
        tag.m_128405_("lt", this.localTick);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("summoner")) this.f_19804_.m_135381_(DATA_SUMMONER, Optional.of(tag.m_128342_("summoner")));
        if (tag.m_128441_("profile")) {
            CompoundTag p = tag.m_128469_("profile");
            UUID id = UUID.fromString(p.m_128461_("id"));
            GameProfile gp = new GameProfile(id, p.m_128461_("name"));
            if (p.m_128441_("props")) {
                // Type 10 selects compound entries in the list.
                ListTag props = p.m_128437_("props", 10);
                for (int i = 0; i < props.size(); i++) {
                    CompoundTag t = props.m_128728_(i);
                    String value = t.m_128461_("value");
                    String sig = t.m_128441_("signature") ? t.m_128461_("signature") : null;
                    gp.getProperties().put("textures", new Property("textures", value, sig));
                }
            }
            this.profile = gp;
        }
        // The restored phase reaches DATA_PHASE on the next tick's setPhase call.
        if (tag.m_128441_("phase")) this.phase = tag.m_128451_("phase");
        if (tag.m_128441_("lt")) this.localTick = tag.m_128451_("lt");
    }

    @Override
    public boolean m_21532_() { return true; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
