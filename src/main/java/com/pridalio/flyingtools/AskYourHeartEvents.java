/*
 * Listens on the Forge bus for crafting. When the crafted stack holds an AskYourHeartItem,
 * bindOwner writes the crafting player into that stack's "SkullOwner" tag. bindOwner is public, so
 * other code can bind a stack to any given player.
 */
package com.pridalio.flyingtools;

import com.pridalio.flyingtools.item.AskYourHeartItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FlyingTools.MOD_ID)
public class AskYourHeartEvents {
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();
        // Any other crafted item is left untouched.
        if (!(result.m_41720_() instanceof AskYourHeartItem)) return;
        Player player = event.getEntity();
        bindOwner(result, player);
    }

    /** 把指定玩家写进物品 NBT（SkullOwner）。 */
    public static void bindOwner(ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), player.m_36316_()));
    }
}
