// Stand-in for Minecraft's Entity: position, motion, rotation, synched data, saving and removal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19811_;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private boolean removed;
    private boolean noGravity;
    private int remainingFireTicks;
    private CompoundTag persistentData;

    public enum MovementEmission { NONE, SOUNDS, EVENTS, ALL }

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void host$setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(m_20182_()); }
    public float m_20192_() { return type.m_20679_() * 0.85f; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity, its previous position too (spawning, teleporting). */
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20068_() { return noGravity; }

    /** Plain movement: the position moves by the vector, with no collision. */
    public void m_6478_(MoverType type, Vec3 movement) {
        m_6034_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
    }

    public AABB m_20191_() {
        double w = this.type.m_20678_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + this.type.m_20679_(), z + w);
    }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_6097_() { return true; }
    public boolean m_6052_() { return false; }
    /**
     * A fixed limit of 64 blocks, where the game scales it by the bounding box size and the view
     * scale.
     */
    public boolean m_6783_(double distSqr) { return distSqr < 4096.0; }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    protected MovementEmission m_142319_() { return MovementEmission.ALL; }

    /**
     * The game gives the custom name or the type's translated name; here it is the literal id
     * text.
     */
    public Component m_5446_() { return Component.m_237113_(type.toString()); }

    public DamageSources m_269291_() { return level.m_269111_(); }

    /**
     * Fire protection is not applied here, unlike the game, which shortens burning for living
     * entities that wear it.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int m_20094_() { return remainingFireTicks; }
    public boolean m_6060_() { return remainingFireTicks > 0; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** The game's kill: hurt without limit. */
    public void m_6074_() { m_146870_(); }

    /** Removes the entity from its level at once; the level then calls onRemovedFromWorld. */
    public void m_146870_() {
        if (removed) return;
        removed = true;
        if (level != null) level.host$remove(this);
    }

    /** Forge: called when the entity has left its level. */
    public void onRemovedFromWorld() {}

    /**
     * Only the previous position and the fire counter change here; the game's base tick also does
     * burn damage, water, lava and the void.
     */
    public void m_8119_() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        Vec3 eye = m_146892_();
        Vec3 end = eye.m_82549_(m_20154_().m_82490_(distance));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Always empty here, where Forge returns the capabilities attached to the entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) { return LazyOptional.empty(); }

    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    /** Saves position, motion, rotation, id and the entity's own data, as the game's entity NBT. */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Only part of the game's keys are written, and Fire only when positive; fall distance,
        // air, on-ground, tags and custom name are left out.
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(new FloatTag(yRot));
        rot.add(new FloatTag(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128362_("UUID", uuid);
        if (remainingFireTicks > 0) tag.m_128376_("Fire", (short) remainingFireTicks);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** Loads the game's entity NBT: position, rotation, then the entity's own data. */
    public void m_20258_(CompoundTag tag) {
        if (tag.m_128425_("Pos", 9)) {
            ListTag pos = tag.m_128437_("Pos", 6);
            m_6034_(num(pos, 0), num(pos, 1), num(pos, 2));
        }
        // Motion components above 10 are not zeroed here, and non-finite positions are not
        // rejected, unlike the game.
        if (tag.m_128425_("Motion", 9)) {
            ListTag m = tag.m_128437_("Motion", 6);
            deltaMovement = new Vec3(num(m, 0), num(m, 1), num(m, 2));
        }
        if (tag.m_128425_("Rotation", 9)) {
            ListTag rot = tag.m_128437_("Rotation", 5);
            yRot = (float) num(rot, 0);
            xRot = (float) num(rot, 1);
        }
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("Fire")) remainingFireTicks = tag.m_128448_("Fire");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    private static double num(ListTag list, int i) {
        return i < list.size() ? ((NumericTag) list.get(i)).getAsDouble() : 0;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(new DoubleTag(v));
        return list;
    }

    /** Copies position and rotation from another entity (the host keeps the client player in step). */
    public void host$copyPosition(Entity other) {
        f_19854_ = other.f_19854_;
        f_19855_ = other.f_19855_;
        f_19856_ = other.f_19856_;
        x = other.x;
        y = other.y;
        z = other.z;
        yRot = other.yRot;
        xRot = other.xRot;
        deltaMovement = other.deltaMovement;
    }

    @Override
    public String toString() {
        return String.format("%s#%d (%.2f, %.2f, %.2f)", type, id, x, y, z);
    }
}
