/*
 * Defines a shovel on the NETHERITE tier that gives ShovelItem as its tool type for
 * IFlyingController, and whose m_7203_ hands the item, level, player and hand to
 * FlyingToolLogic.doUse and returns that result unchanged.
 */
package com.pridalio.flyingtools.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class AndesiteShovelItem extends ShovelItem implements IFlyingController {
    public AndesiteShovelItem(Item.Properties props) {
        super(Tiers.NETHERITE, 1.5f, -3.0f, props);
    }
    @Override public Class<? extends Item> getToolType() { return ShovelItem.class; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level w, Player p, InteractionHand h) {
        return FlyingToolLogic.doUse(this, w, p, h);
    }
}
