// Stand-in for Minecraft's MobEffects: the few effects the host offers.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = new MobEffect(1, "speed", true);
    public static final MobEffect DAMAGE_BOOST = new MobEffect(5, "strength", true);
    public static final MobEffect REGENERATION = new MobEffect(10, "regeneration", true);
    public static final MobEffect POISON = new MobEffect(19, "poison", false);

    /** Touching this class registers the effects above. */
    static void init() {}
}
