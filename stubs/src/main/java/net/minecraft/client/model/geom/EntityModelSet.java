// Stand-in for Minecraft's EntityModelSet: bakes model layers into parts.
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /** bakeLayer: the part is named after the layer's model path (minecraft:player -> player). */
    public ModelPart host$bake(ModelLayerLocation layer) {
        return new ModelPart(layer.host$model().m_135815_());
    }
}
