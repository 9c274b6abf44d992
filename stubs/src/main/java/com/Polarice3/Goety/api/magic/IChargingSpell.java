// Stand-in for Goety's charging spell interface.
package com.Polarice3.Goety.api.magic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IChargingSpell extends ISpell {
    /** Wind-up in ticks before the spell fires. */
    int castUp(LivingEntity caster, ItemStack staff);

    /** Ticks the focus is locked after the charged cast. */
    default int spellCooldown(LivingEntity caster) {
        return defaultSpellCooldown();
    }

    /** True when the spell keeps firing every tick while held. */
    default boolean everCharge(LivingEntity caster, ItemStack staff) {
        return false;
    }
}
