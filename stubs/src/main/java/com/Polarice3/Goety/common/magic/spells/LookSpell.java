// Stand-in for Goety's spell base: the spell hurts the living entity the caster looks at.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.magic.SpellStat;

import host.Guns;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public abstract class LookSpell implements ISpell {
    private final float damage;
    private final int cooldown;

    protected LookSpell(float damage, int cooldown) {
        this.damage = damage;
        this.cooldown = cooldown;
    }

    @Override
    public int defaultSpellCooldown() { return cooldown; }

    @Override
    public void SpellResult(ServerLevel level, LivingEntity caster, ItemStack staff, SpellStat stat) {
        Vec3 eye = caster.m_146892_();
        Vec3 end = eye.m_82549_(caster.m_20154_().m_82490_(stat.getRange()));
        LivingEntity target = level.host$firstLivingAlong(caster, caster, eye, end, 0.0);
        if (target != null) strike(target, Guns.attackSource(level, caster), damage + stat.getPotency());
    }

    protected void strike(LivingEntity target, DamageSource source, float amount) {
        target.m_6469_(source, amount);
    }
}
