// Stand-in for Minecraft's Zombie: a plain undead mob to hit (no AI).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeSupplier host$defaultAttributes() {
        // Minecraft's zombie has follow range 35 and 2 armor; neither is set here.
        return m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 3.0).m_22265_();
    }

    @Override
    public MobType m_6336_() { return MobType.f_21641_; }
}
