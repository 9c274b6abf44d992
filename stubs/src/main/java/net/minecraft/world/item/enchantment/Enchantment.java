// Stand-in for Minecraft's Enchantment: a named enchantment kind.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<ResourceLocation, Enchantment> BY_ID = new LinkedHashMap<>();

    private final ResourceLocation id;
    private final int maxLevel;

    protected Enchantment(String name, int maxLevel) {
        this.id = new ResourceLocation("minecraft", name);
        this.maxLevel = maxLevel;
        BY_ID.put(id, this);
    }

    public int m_6586_() { return maxLevel; }

    /** Extra melee damage at this level against that kind of mob. */
    public float m_7335_(int level, MobType mobType) { return 0.0F; }

    /** After the user's melee hit lands. */
    public void m_7677_(LivingEntity user, Entity target, int level) {}

    public String m_44704_() { return "enchantment." + id.m_135827_() + "." + id.m_135815_(); }

    public ResourceLocation host$id() { return id; }

    /** Looks an enchantment up by "sharpness" or "minecraft:sharpness"; null when unknown. */
    public static Enchantment host$byId(String id) {
        Enchantments.init();
        return BY_ID.get(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    public static Collection<Enchantment> host$all() {
        Enchantments.init();
        return Collections.unmodifiableCollection(BY_ID.values());
    }

    @Override
    public String toString() { return id.toString(); }
}
