// Stand-in for Minecraft's ItemTransforms: an item model's transform per display context.
package net.minecraft.client.renderer.block.model;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemDisplayContext;

/**
 * Backed by the given map; a context absent from it gives NO_TRANSFORM.
 */
public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms(new EnumMap<>(ItemDisplayContext.class));

    private final Map<ItemDisplayContext, ItemTransform> byContext;

    public ItemTransforms(Map<ItemDisplayContext, ItemTransform> byContext) {
        this.byContext = byContext;
    }

    /** getTransform(context) */
    public ItemTransform m_269404_(ItemDisplayContext context) {
        return byContext.getOrDefault(context, ItemTransform.NO_TRANSFORM);
    }
}
