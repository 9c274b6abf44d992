// Stand-in for an ever-charge breathing Goety spell: fires every tick while held.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.IBreathingSpell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraft.server.level.ServerLevel;
import com.Polarice3.Goety.common.magic.SpellStat;
import host.Guns;

public class BreathSpell extends LookSpell implements IBreathingSpell {
    public BreathSpell() {
        super(1.0f, 60);
    }

    @Override
    public int castUp(LivingEntity caster, ItemStack staff) { return 0; }

    /** A breath hurts every tick: the target's invulnerable time does not hold it back. */
    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
        Vec3 eye = caster.m_146892_();
        LivingEntity target = Guns.firstLivingAlong(level, caster, caster, eye, eye.m_82549_(caster.m_20154_().m_82490_(stat.getRange())));
        if (target != null) target.f_19802_ = 0;
        super.SpellResult(level, caster, staff, stat);
    }
}
