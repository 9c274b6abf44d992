/*
 * Answers each Curios equip event for the slot whose identifier is "tools" with an explicit allow
 * or deny. Vanilla swords, axes, pickaxes, shovels, hoes, bows and crossbows are allowed. TaCZ
 * guns and Goety staffs or wands are allowed only when their Config switch is on and that mod is
 * loaded.
 */
package com.pridalio.flyingtools.curios;

import com.tacz.guns.api.item.IGun;
import com.pridalio.flyingtools.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.event.CurioEquipEvent;

@Mod.EventBusSubscriber(modid = "flyingtools")
public class ToolsSlotValidator {

    @SubscribeEvent
    public static void onCurioEquip(CurioEquipEvent event) {
        // Returning here sets no result, so equips into any other slot keep whatever outcome the
        // event already had.
        if (!"tools".equals(event.getSlotContext().identifier())) return;

        ItemStack stack = event.getStack();
        Item item = stack.m_41720_();

        boolean allowed = item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof PickaxeItem
                || item instanceof ShovelItem
                || item instanceof HoeItem
                || item instanceof BowItem
                || item instanceof CrossbowItem;

        // The loaded check comes before the instanceof, so the IGun test is only evaluated when
        // tacz is present.
        if (Config.enableTacz && ModList.get().isLoaded("tacz") && item instanceof IGun) {
            allowed = true;
        }

        if (Config.enableGoety && isGoetyStaff(item)) {
            allowed = true;
        }

        event.setResult(allowed ? Event.Result.ALLOW : Event.Result.DENY);
    }

    public static boolean isGoetyStaff(Item item) {
        if (!ModList.get().isLoaded("goety")) return false;

        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key is never treated as a staff.
        if (rl == null) return false;

        if (!"goety".equals(rl.m_135827_())) return false;

        String path = rl.m_135815_();
        // Only the path suffix is matched: a goety item whose path is frost_staff passes, while
        // frost_staff_core does not.
        return path.endsWith("_staff") || path.endsWith("_wand");
    }
}
