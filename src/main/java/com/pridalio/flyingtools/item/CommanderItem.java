/*
 * Handles use of a controller item that launches every eligible tool on the player's "tools"
 * Curios toolbar at once. Use fails while the item is cooling down or when the toolbar holds
 * nothing but controllers. On the client, each free non-ranged tool flies toward the point the
 * player aims at, and Goety staffs are reported to the server in one packet. On the server,
 * AndesiteBowItem.shootAllRanged fires the ranged weapons. Both sides then set this item's
 * cooldown unless a TACZ gun is present.
 */
package com.pridalio.flyingtools.item;

import com.pridalio.flyingtools.CooldownRegistry;
import com.pridalio.flyingtools.ModItems;
import com.pridalio.flyingtools.ToolCooldownManager;
import com.pridalio.flyingtools.client.CommanderRenderer;
import com.pridalio.flyingtools.client.FlyingToolManager;
import com.pridalio.flyingtools.curios.ToolsSlotValidator;
import com.pridalio.flyingtools.network.FlyingToolPacket;
import com.tacz.guns.api.item.IGun;

import java.util.function.Consumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

// Item for Commander: works for all types of tools on the toolbar
public class CommanderItem extends Item {
    public CommanderItem(Properties props) {
        super(props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new CommanderRenderer());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Loaded before any check so that the CooldownRegistry lookup further down has data.
        CooldownRegistry.ensureLoaded();
        ItemStack heldItem = player.m_21120_(hand);
        // Fails early while this item is still on the player's cooldown, which is set at the end
        // of this method.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(heldItem);
        // With no non-controller stack in the toolbar there is nothing to launch or fire, so the
        // use fails on both sides.
        if (!hasRealTools(player)) return InteractionResultHolder.m_19100_(heldItem);
        // Client-side: throwing animation (tools are thrown visually but not consumed)
        if (level.f_46443_) {
            // The aim point is where a 40-block ray from the player hits; on a miss it is the
            // point 40 blocks along the look vector, so tools always have a target.
            HitResult hitResult = player.m_19907_(40.0, 1.0f, false);
            Vec3 aimTarget;
            if (hitResult.m_6662_() == HitResult.Type.MISS) {
                aimTarget = player.m_146892_().m_82549_(player.m_20154_().m_82490_(40.0));
            } else {
                aimTarget = hitResult.m_82450_();
            }
            // One extra cooldown value, averaged with Item.class as the type, is shared by every
            // tool launched below.
            int extraCooldown = ToolCooldownManager.getAverageCooldown(player, Item.class);
            int[] slotCount = {0};
            boolean[] hasGoetyStaff = {false};
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
                if (stacksHandler == null) return;
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (stack.m_41619_()) continue;
                    Item item = stack.m_41720_();
                    // Controllers, bows and crossbows are not thrown; ranged weapons are handled
                    // by the server branch instead.
                    if (item instanceof IFlyingController || item instanceof BowItem || item instanceof CrossbowItem) continue;
                    // The isLoaded check comes first so IGun is only tested when TACZ is present;
                    // guns are never thrown.
                    if (ModList.get().isLoaded("tacz") && (item instanceof IGun)) continue;
                    // Goety staffs only raise a flag here rather than flying.
                    if (ModList.get().isLoaded("goety") && ToolsSlotValidator.isGoetyStaff(item)) {
                        hasGoetyStaff[0] = true;
                    } else if (!FlyingToolManager.isSlotBusy(player, i)) {
                        FlyingToolManager.startFlying(player, stack.m_41777_(), i, aimTarget, extraCooldown);
                        slotCount[0]++;
                    }
                }
            });
            // One cast packet is sent however many staffs the toolbar holds.
            if (hasGoetyStaff[0]) {
                FlyingToolPacket.getInstance().sendToServer(new FlyingToolPacket.ToolCastGoetyPacket());
            }
        }
        // Server-side: fire ranged weapons
        if (!level.f_46443_) {
            // Runs on every server-side use that passed the checks above, whether or not the
            // toolbar holds a ranged weapon.
            AndesiteBowItem.shootAllRanged(player, level, true);
        }
        // The short-circuit order keeps playerHasTaczGun, which touches IGun, from running without
        // TACZ; when a TACZ gun is found in the inventory or toolbar, no cooldown is set here.
        if (!ModList.get().isLoaded("tacz") || !playerHasTaczGun(player)) {
            boolean hasRangedWeapon = toolbarHasBowOrCrossbow(player);
            int cooldown;
            // When bow/crossbow is present, use 10 ticks.
            // When only melee weapons — use registered cooldown.
            if (hasRangedWeapon) {
                cooldown = 10;
            } else {
                // Melee-only toolbars reuse the cooldown registered under the Andesite sword's
                // registry id.
                cooldown = CooldownRegistry.getCooldown(ForgeRegistries.ITEMS.getKey(ModItems.ANDESITE_SWORD.get()).toString());
            }
            player.m_36335_().m_41524_(this, cooldown);
        }
        // Success is returned on both sides once the early checks pass, regardless of how many
        // tools actually launched.
        return InteractionResultHolder.m_19090_(heldItem);
    }

    /** Checks if the toolbar contains at least one Bow or Crossbow. */
    public static boolean toolbarHasBowOrCrossbow(Player player) {
        // Returns false when the player has no Curios inventory or no "tools" group; otherwise
        // stops at the first bow or crossbow.
        return CuriosApi.getCuriosInventory(player).map(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return false;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack s = stacks.getStackInSlot(i);
                if (s.m_41619_()) continue;
                if (s.m_41720_() instanceof BowItem || s.m_41720_() instanceof CrossbowItem) return true;
            }
            return false;
        }).orElse(false);
    }

    /**
     * Scans the main inventory first, then the "tools" toolbar, returning true at the first IGun;
     * within this class it is only called after TACZ is confirmed loaded.
     */
    public static boolean playerHasTaczGun(Player player) {
        // Check inventory
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (s.m_41619_()) continue;
            if (s.m_41720_() instanceof IGun) return true;
        }
        // Check toolbar
        return CuriosApi.getCuriosInventory(player).map(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return false;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack s = stacks.getStackInSlot(i);
                if (s.m_41619_()) continue;
                if (s.m_41720_() instanceof IGun) return true;
            }
            return false;
        }).orElse(false);
    }

    /**
     * True as soon as one non-empty stack that is not a controller is found, so a toolbar holding
     * only bows, guns or staffs still counts.
     */
    private static boolean hasRealTools(Player player) {
        boolean[] found = {false};
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack s = stacks.getStackInSlot(i);
                if (!s.m_41619_() && !(s.m_41720_() instanceof IFlyingController)) {
                    found[0] = true;
                    break;
                }
            }
        });
        return found[0];
    }
}
