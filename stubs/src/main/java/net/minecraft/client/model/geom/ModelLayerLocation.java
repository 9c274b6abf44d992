// Stand-in for Minecraft's ModelLayerLocation: a model id plus a layer name.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
    private final ResourceLocation model;

    public ModelLayerLocation(ResourceLocation model, String layer) {
        this.model = model;
    }

    public ResourceLocation host$model() {
        return model;
    }
}
