// Stand-in for Minecraft's DamageSource: the kind of damage, the entity that dealt it and its cause.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(String type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public Entity m_7640_() { return direct; }
    public Entity m_7639_() { return causing; }
    public String m_19385_() { return type; }

    @Override public String toString() { return type; }
}
