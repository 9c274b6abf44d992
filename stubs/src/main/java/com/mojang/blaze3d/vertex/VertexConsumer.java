// Stand-in for Mojang's VertexConsumer: a buffer bound to one render type (no vertices are kept).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.RenderType;

public class VertexConsumer {
    private final RenderType type;
    private final boolean foil;

    public VertexConsumer(RenderType type, boolean foil) {
        this.type = type;
        this.foil = foil;
    }

    public RenderType host$type() {
        return type;
    }

    /** True when drawing into it also draws the enchantment glint. */
    public boolean host$glint() {
        return foil || (type != null && type.host$glint());
    }
}
