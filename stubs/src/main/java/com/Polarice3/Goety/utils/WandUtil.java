// Stand-in for Goety's wand helpers.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.world.entity.LivingEntity;

public final class WandUtil {
    private WandUtil() {}

    /** The caster's stats for a spell: no potency bonus, 16 blocks of reach. */
    public static SpellStat getStats(LivingEntity caster, ISpell spell) {
        return new SpellStat(0, 16.0);
    }
}
