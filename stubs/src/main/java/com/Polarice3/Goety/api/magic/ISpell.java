// Stand-in for Goety's spell interface.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface ISpell {
    /** Ticks the focus is locked after the spell. */
    int defaultSpellCooldown();

    /** Called once when a cast begins. */
    default void startSpell(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
    }

    /** Called every tick the spell is held; {@code useTick} counts from 1. */
    default void useSpell(ServerLevel level, LivingEntity caster, ItemStack staff, int useTick, SpellStat stat) {
    }

    /** The spell's effect. */
    void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat);

    /** Cast visuals; the stand-in host draws no particles. */
    default void useParticle(Level level, LivingEntity caster, ItemStack staff) {
    }
}
