// Stand-in for Minecraft's BakedModel: a loaded model's name, display transforms and builtin flag.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.resources.ResourceLocation;

public class BakedModel {
    private final ResourceLocation name;
    private final ItemTransforms transforms;
    private final boolean builtinEntity;

    public BakedModel(ResourceLocation name, ItemTransforms transforms, boolean builtinEntity) {
        this.name = name;
        this.transforms = transforms;
        this.builtinEntity = builtinEntity;
    }

    /** getTransforms */
    public ItemTransforms m_7442_() {
        return transforms;
    }

    public ResourceLocation host$name() {
        return name;
    }

    /** True when the model's parent chain reaches builtin/entity (drawn by the item's custom renderer). */
    public boolean host$builtinEntity() {
        return builtinEntity;
    }
}
