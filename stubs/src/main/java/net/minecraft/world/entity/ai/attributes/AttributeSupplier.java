// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has, with base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Map.copyOf(bases);
    }

    public static Builder m_22244_() { return new Builder(); }

    public boolean has(Attribute attribute) { return bases.containsKey(attribute); }

    /** A fresh instance at the supplier's base value, or null when the type lacks the attribute. */
    public AttributeInstance createInstance(Attribute attribute) {
        Double base = bases.get(attribute);
        if (base == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(base);
        return instance;
    }

    public double getValue(Attribute attribute) {
        Double base = bases.get(attribute);
        if (base == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return attribute.m_6740_(base);
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder() {}

        public Builder m_22268_(Attribute attribute, double value) {
            bases.put(attribute, value);
            return this;
        }

        public Builder m_22266_(Attribute attribute) {
            return m_22268_(attribute, attribute.m_22082_());
        }

        /**
         * Minecraft's builder rejects changes once built; this one may be changed and built again,
         * each build copying the map.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); }
    }
}
