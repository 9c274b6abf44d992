// Stand-in for a charging Goety spell: fires once after its wind-up.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.IChargingSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ChargedBoltSpell extends LookSpell implements IChargingSpell {
    public ChargedBoltSpell() {
        super(8.0f, 40);
    }

    @Override
    public int castUp(LivingEntity caster, ItemStack staff) { return 20; }
}
