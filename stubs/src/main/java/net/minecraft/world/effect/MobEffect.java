// Stand-in for Minecraft's MobEffect: a status effect kind with a numeric and a named id.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MobEffect {
    private static final Map<Integer, MobEffect> BY_NUMBER = new LinkedHashMap<>();
    private static final Map<ResourceLocation, MobEffect> BY_ID = new LinkedHashMap<>();

    private final int number;
    private final ResourceLocation id;
    private final boolean beneficial;

    MobEffect(int number, String name, boolean beneficial) {
        this.number = number;
        this.id = new ResourceLocation("minecraft", name);
        this.beneficial = beneficial;
        BY_NUMBER.put(number, this);
        BY_ID.put(id, this);
    }

    public static int m_19459_(MobEffect effect) { return effect.number; }

    /**
     * Only the effects in MobEffects are known, so any other number gives null, where the game
     * finds every registered effect.
     */
    public static MobEffect m_19453_(int number) {
        MobEffects.init();
        return BY_NUMBER.get(number);
    }

    public boolean m_19486_() { return beneficial; }

    public ResourceLocation host$id() { return id; }

    /** Looks an effect up by "speed" or "minecraft:speed"; null when unknown. */
    public static MobEffect host$byId(String id) {
        MobEffects.init();
        return BY_ID.get(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    public static Collection<MobEffect> host$all() {
        MobEffects.init();
        return Collections.unmodifiableCollection(BY_ID.values());
    }

    @Override
    public String toString() { return id.toString(); }
}
