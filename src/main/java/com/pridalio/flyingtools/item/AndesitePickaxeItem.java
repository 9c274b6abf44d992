/*
 * Defines a pickaxe on the NETHERITE tier that gives PickaxeItem as its tool type for
 * IFlyingController, and whose m_7203_ hands the item, level, player and hand to
 * FlyingToolLogic.doUse and returns that result unchanged.
 */
package com.pridalio.flyingtools.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.Level;

public class AndesitePickaxeItem extends PickaxeItem implements IFlyingController {
    public AndesitePickaxeItem(Item.Properties props) {
        super(Tiers.NETHERITE, 1, -2.8f, props);
    }
    @Override public Class<? extends Item> getToolType() { return PickaxeItem.class; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level w, Player p, InteractionHand h) {
        return FlyingToolLogic.doUse(this, w, p, h);
    }
}
