// Stand-in for Minecraft's AttributeMap: an entity's live attribute instances.
package net.minecraft.world.entity.ai.attributes;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The live instance, made on first use; null when the entity has no such attribute. */
    public AttributeInstance m_22146_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) {
            instance = supplier.createInstance(attribute);
            if (instance != null) instances.put(attribute, instance);
        }
        return instance;
    }

    public boolean m_22171_(Attribute attribute) {
        return instances.containsKey(attribute) || supplier.has(attribute);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        return instance != null ? instance.m_22135_() : supplier.getValue(attribute);
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        return instance != null ? instance.m_22115_() : supplier.getValue(attribute);
    }

    /** Removes each modifier from its attribute. */
    public void m_22161_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.asMap().forEach((attribute, mods) -> {
            AttributeInstance instance = instances.get(attribute);
            if (instance != null) mods.forEach(instance::m_22130_);
        });
    }

    /** Adds each modifier to its attribute as a transient one (replacing one with the same id). */
    public void m_22178_(Multimap<Attribute, AttributeModifier> modifiers) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = m_22146_(attribute);
            if (instance != null) {
                instance.m_22130_(modifier);
                instance.m_22118_(modifier);
            }
        });
    }

    public Collection<AttributeInstance> host$instances() { return instances.values(); }
}
