package com.pridalio.flyingtools.item;

import net.minecraft.world.item.Item;

/**
 * Implementers are never launched themselves; getToolType picks which toolbar items they launch.
 */
public interface IFlyingController {
    // Returns the tool type that this controller launches
    Class<? extends Item> getToolType();
}
