// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** Bow shot. */
    public static final SoundEvent f_11687_ = of("entity.arrow.shoot");
    /** A strong melee hit. */
    public static final SoundEvent f_12316_ = of("entity.player.attack.strong");

    static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
