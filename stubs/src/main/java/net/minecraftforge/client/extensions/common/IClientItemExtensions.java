// Stand-in for Forge's client-side item extensions (custom item renderer).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The renderer of items whose model is builtin/entity; none by default. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
