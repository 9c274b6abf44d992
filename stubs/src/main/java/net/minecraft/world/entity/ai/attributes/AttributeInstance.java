// Stand-in for Minecraft's AttributeInstance: one attribute's base value and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.base = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; }
    public double m_22115_() { return base; }
    public void m_22100_(double value) { base = value; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); }
    public Set<AttributeModifier> m_22122_() { return Set.copyOf(modifiers.values()); }

    /** Adds a modifier that is not saved; one with the same id is replaced. */
    public void m_22118_(AttributeModifier modifier) {
        modifiers.put(modifier.m_22209_(), modifier);
    }

    /** Adds a modifier meant to be kept (the host does not save attributes). */
    public void m_22125_(AttributeModifier modifier) {
        modifiers.put(modifier.m_22209_(), modifier);
    }

    public void m_22130_(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** Base plus additions, then each MULTIPLY_BASE adds a share of that, then each MULTIPLY_TOTAL scales it. */
    public double m_22135_() {
        double added = base;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) added += m.m_22218_();
        double value = added;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += added * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
