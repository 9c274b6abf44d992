/*
 * Registers eight items under the flyingtools namespace through one DeferredRegister: six andesite
 * tools, the commander and askyourheart. Every supplier runs only when Forge fires the item
 * registry event, after register attaches ITEMS to the mod bus. Calling get() on one of these
 * RegistryObjects before then fails. All items except askyourheart are built with m_41487_(1).
 */
package com.pridalio.flyingtools;

import com.pridalio.flyingtools.item.AndesiteAxeItem;
import com.pridalio.flyingtools.item.AndesiteBowItem;
import com.pridalio.flyingtools.item.AndesiteHoeItem;
import com.pridalio.flyingtools.item.AndesitePickaxeItem;
import com.pridalio.flyingtools.item.AndesiteShovelItem;
import com.pridalio.flyingtools.item.AndesiteSwordItem;
import com.pridalio.flyingtools.item.AskYourHeartItem;
import com.pridalio.flyingtools.item.CommanderItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Each entry's id is the mod id plus the path given below; for example, "andesite_sword"
     * becomes flyingtools:andesite_sword, the string the cooldown maps look up.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, FlyingTools.MOD_ID);

    public static final RegistryObject<Item> ANDESITE_SWORD = ITEMS.register("andesite_sword", () -> new AndesiteSwordItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANDESITE_AXE = ITEMS.register("andesite_axe", () -> new AndesiteAxeItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANDESITE_PICKAXE = ITEMS.register("andesite_pickaxe", () -> new AndesitePickaxeItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANDESITE_SHOVEL = ITEMS.register("andesite_shovel", () -> new AndesiteShovelItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANDESITE_HOE = ITEMS.register("andesite_hoe", () -> new AndesiteHoeItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANDESITE_BOW = ITEMS.register("andesite_bow", () -> new AndesiteBowItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> COMMANDER = ITEMS.register("commander", () -> new CommanderItem(new Item.Properties().m_41487_(1)));

    /**
     * AskYourHeartEvents writes the owner tag onto this item when it is crafted.
     */
    public static final RegistryObject<Item> ASKYOURHEART = ITEMS.register("askyourheart", () -> new AskYourHeartItem(new Item.Properties()));

    /**
     * Called from the FlyingTools constructor; none of the suppliers above runs before that.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
