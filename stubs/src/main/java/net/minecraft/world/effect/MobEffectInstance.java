// Stand-in for Minecraft's MobEffectInstance: an effect with duration (ticks) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }

    /** One tick passes; false once the effect has run out. */
    public boolean host$tick() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    /** Writes {Id:<number>b, forge:id:"minecraft:speed", Amplifier:<n>b, Duration:<ticks>}. */
    public CompoundTag m_19555_(CompoundTag tag) {
        tag.m_128344_("Id", (byte) MobEffect.m_19459_(effect));
        tag.m_128359_("forge:id", effect.host$id().toString());
        tag.m_128344_("Amplifier", (byte) amplifier);
        tag.m_128405_("Duration", duration);
        return tag;
    }

    /** Reads what m_19555_ writes (the named id first, else the number); null when the effect is unknown. */
    public static MobEffectInstance m_19560_(CompoundTag tag) {
        MobEffect effect = null;
        if (tag.m_128425_("forge:id", 8)) effect = MobEffect.host$byId(tag.m_128461_("forge:id"));
        else if (tag.m_128425_("Id", 8)) effect = MobEffect.host$byId(tag.m_128461_("Id"));
        if (effect == null && tag.m_128425_("Id", 99)) effect = MobEffect.m_19453_(tag.m_128451_("Id"));
        if (effect == null) return null;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"));
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
