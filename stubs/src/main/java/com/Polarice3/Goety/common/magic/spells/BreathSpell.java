// Stand-in for an ever-charge breathing Goety spell: fires every tick while held.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.IBreathingSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class BreathSpell extends LookSpell implements IBreathingSpell {
    public BreathSpell() {
        super(1.0f, 60);
    }

    @Override
    public int castUp(LivingEntity caster, ItemStack staff) { return 0; }
}
