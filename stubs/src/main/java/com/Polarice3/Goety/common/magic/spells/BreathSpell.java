// Stand-in for an ever-charge breathing Goety spell: fires every tick while held.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.IBreathingSpell;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class BreathSpell extends LookSpell implements IBreathingSpell {
    public BreathSpell() {
        super(1.0f, 60);
    }

    @Override
    public int castUp(LivingEntity caster, ItemStack staff) { return 0; }

    /** A breath hurts every tick: the target's invulnerable time does not hold it back. */
    @Override
    protected void strike(LivingEntity target, DamageSource source, float amount) {
        target.f_19802_ = 0;
        super.strike(target, source, amount);
    }
}
