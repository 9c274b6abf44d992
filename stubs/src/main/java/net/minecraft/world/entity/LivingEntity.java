// Stand-in for Minecraft's LivingEntity: health, hurt and death, equipment, attributes and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Item> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private float lastHurt;
    private boolean dead;
    public float f_20883_;
    public float f_20885_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Falls back to the living defaults when no supplier is registered; the game has no such
        // fallback.
        AttributeSupplier supplier = host.Loader.ATTRIBUTES.get(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : host$defaultAttributes());
        this.health = m_21233_();
    }

    /** The attributes used when none were registered for the type. */
    protected AttributeSupplier host$defaultAttributes() {
        return m_21183_().m_22265_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22281_)
                .m_22266_(Attributes.f_22282_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22277_);
    }

    @Override
    protected void m_8097_() {}

    public AttributeMap m_21204_() { return attributes; }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }
    public boolean m_21224_() { return health <= 0; }
    public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public Collection<MobEffectInstance> m_21220_() { return new ArrayList<>(effects.values()); }
    /**
     * Replaces any existing effect and always returns true; the game merges with the current
     * effect, checks immunity and posts events.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }
    public boolean m_21219_() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    /**
     * While the invulnerable time is above 10 a hit does only what it exceeds the last one by;
     * otherwise the time is set to 20. Then LivingHurtEvent is posted, and the health is taken. At 0,
     * LivingDeathEvent is posted and the entity dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_() || m_213877_()) return false;
        float dealt = f_19802_ > 10 ? amount - lastHurt : amount;
        if (dealt <= 0) return false;
        if (f_19802_ <= 10) f_19802_ = 20;
        lastHurt = amount;
        // The game's armor and effect reductions, absorption, shield blocking, LivingAttackEvent
        // and LivingDamageEvent are skipped.
        LivingHurtEvent event = new LivingHurtEvent(this, source, dealt);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = event.getAmount();
        if (damage <= 0) return false;
        m_21153_(health - damage);
        host.Game.log(this + " hurt by " + source + " for " + damage + ", health " + health);
        // No totem of undying is tried before death, unlike the game.
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Dies: posts LivingDeathEvent; a cancelled death keeps the entity alive at 1 health. */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // The game's die just returns on a cancelled event and does not restore health.
            health = 1;
            return;
        }
        dead = true;
        host.Game.log(this + " died");
        host$onDeath();
    }

    /** What follows death: a mob leaves the level, a player stays until respawned. */
    protected void host$onDeath() { m_146870_(); }

    @Override
    public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); }

    /** The game's knockback: away from (dx, dz), halving the current motion. */
    public void m_147240_(double strength, double dx, double dz) {
        if (strength <= 0) return;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(dx, 0, dz).m_82541_().m_82490_(strength);
        // Knockback resistance and LivingKnockBackEvent are skipped, and the lift applies off the
        // ground too, where the game keeps vertical motion.
        m_20256_(new Vec3(motion.f_82479_ / 2 - push.f_82479_,
                Math.min(0.4, motion.f_82480_ / 2 + strength),
                motion.f_82481_ / 2 - push.f_82481_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        // Effects only count down; poison and regeneration change no health here.
        effects.values().removeIf(e -> !e.host$tick());
        host$updateEquipment();
        host$travel();
    }

    /** Keeps the held and worn items' attribute modifiers applied, as the game does each tick. */
    public void host$updateEquipment() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            Item before = lastEquipment.get(slot);
            Item current = now.m_41619_() ? null : now.m_41720_();
            // Only items are compared, unlike the game, which compares whole stacks.
            if (before == current) continue;
            if (before != null) attributes.m_22161_(new ItemStack(before).m_41638_(slot));
            if (current != null) attributes.m_22178_(now.m_41638_(slot));
            lastEquipment.put(slot, current);
        }
    }

    /** Plain motion: position += motion, then friction and gravity; stops on the ground. */
    protected void host$travel() {
        Vec3 motion = m_20184_();
        if (motion.m_82556_() < 1.0E-7 && (m_20068_() || host$onGround())) return;
        m_6478_(MoverType.SELF, motion);
        double vy = m_20068_() ? motion.f_82480_ * 0.98 : (motion.f_82480_ - 0.08) * 0.98;
        if (!f_19794_ && host$onGround() && vy < 0) {
            m_6034_(m_20185_(), Math.floor(m_20186_() + 0.5), m_20189_());
            vy = 0;
        }
        m_20256_(new Vec3(motion.f_82479_ * 0.6, vy, motion.f_82481_ * 0.6));
        if (m_20184_().m_82556_() < 1.0E-6) m_20256_(Vec3.f_82478_);
    }

    protected boolean host$onGround() {
        return !m_9236_().m_8055_(net.minecraft.core.BlockPos.m_274446_(m_20182_().m_82520_(0, -0.01, 0))).m_60795_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only Health is saved; the game also writes absorption, effects, attributes and more.
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
    }
}
