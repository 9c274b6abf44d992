/*
 * Defines a sword on the NETHERITE tier that gives SwordItem as its tool type for
 * IFlyingController, and whose m_7203_ hands the item, level, player and hand to
 * FlyingToolLogic.doUse and returns that result unchanged.
 */
package com.pridalio.flyingtools.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class AndesiteSwordItem extends SwordItem implements IFlyingController {
    public AndesiteSwordItem(Item.Properties props) {
        super(Tiers.NETHERITE, 3, -2.4f, props);
    }
    @Override public Class<? extends Item> getToolType() { return SwordItem.class; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level w, Player p, InteractionHand h) {
        return FlyingToolLogic.doUse(this, w, p, h);
    }
}
