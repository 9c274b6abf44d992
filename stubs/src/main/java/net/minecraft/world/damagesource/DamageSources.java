// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each source holds only a message id and its entities, without the game's registered damage type.
 */
public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource m_269341_() { return new DamageSource("magic", null, null); }
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }
    public DamageSource m_287172_() { return new DamageSource("genericKill", null, null); }
    public DamageSource m_269418_(Entity arrow, Entity owner) { return new DamageSource("arrow", arrow, owner); }
}
