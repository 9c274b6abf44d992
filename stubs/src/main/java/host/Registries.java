// The host's look-ups by id for the console: blocks, effects and enchantments.
package host;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Turns an id into a block state, an effect instance with the given ticks and amplifier, or an
 * enchantment, and throws IllegalArgumentException when the lookup returns null.
 */
final class Registries {
    private Registries() {}

    static BlockState block(String id) {
        var block = Blocks.host$byId(id);
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        return block.m_49966_();
    }

    static MobEffectInstance effect(String id, int ticks, int amplifier) {
        MobEffect effect = MobEffect.host$byId(id);
        if (effect == null) throw new IllegalArgumentException("unknown effect " + id);
        return new MobEffectInstance(effect, ticks, amplifier);
    }

    static Enchantment enchantment(ResourceLocation id) {
        Enchantment e = Enchantment.host$byId(id.toString());
        if (e == null) throw new IllegalArgumentException("unknown enchantment " + id);
        return e;
    }
}
