package com.pridalio.flyingtools.item;

import com.pridalio.flyingtools.CooldownRegistry;
import com.pridalio.flyingtools.ToolCooldownManager;
import com.pridalio.flyingtools.client.FlyingToolManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Base class for andesite tool items.
 * Right-click throws ALL matching tool types equipped in Curios simultaneously,
 * all aimed at the same target.
 *
 * Cooldown is per-tool-type via ItemCooldowns (key = this item's ResourceLocation string).
 * Cooldown duration comes from CooldownRegistry.
 */
public abstract class BaseAndesiteToolItem extends Item {

    public BaseAndesiteToolItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Durations must be loaded before getCooldown is read further down.
        CooldownRegistry.ensureLoaded();
        ItemStack heldItem = player.m_21120_(hand);

        // Check per-tool-type cooldown
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(heldItem);
        }

        // Pre-scan: find ALL matching tool copies
        List<ItemStack> toolsToThrow = copyAllMatchingTools(player);
        // When nothing matches, no tool flies and no cooldown starts.
        if (toolsToThrow.isEmpty()) {
            return InteractionResultHolder.m_19100_(heldItem);
        }

        // Throwing, aiming and setting the cooldown all happen only in this branch; otherwise the
        // call still returns the same result as a throw.
        if (level.f_46443_) {
            // Compute a single shared aim target from camera direction
            HitResult hit = player.m_19907_(40.0, 1.0f, false);
            Vec3 aimTarget;
            if (hit.m_6662_() == HitResult.Type.MISS) {
                // A miss aims 40 blocks along the look direction. Keep this distance equal to the
                // ray cast reach above.
                aimTarget = player.m_146892_().m_82549_(player.m_20154_().m_82490_(40.0));
            } else {
                aimTarget = hit.m_82450_();
            }

            // Average the cooldowns of all flying tools in this group
            int extraCooldown = ToolCooldownManager.getAverageCooldown(player, getMatchingClass());

            // This is a one-element array because the lambda can only capture effectively final
            // locals.
            int[] slotCount = {0};
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
                if (stacksHandler == null) return;

                IDynamicStackHandler stacks = stacksHandler.getStacks();
                // Launches stop once as many tools have flown as the pre-scan found. Busy slots
                // are skipped, so fewer may fly.
                for (int i = 0; i < stacks.getSlots() && slotCount[0] < toolsToThrow.size(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    if (!stack.m_41619_() && isToolTypeMatch(stack) && !FlyingToolManager.isSlotBusy(player, i)) {
                        // The slot index i is the same key that isSlotBusy checks, so a slot whose
                        // tool is still flying is not launched twice.
                        FlyingToolManager.startFlying(player, stack.m_41777_(), i, aimTarget, extraCooldown);
                        slotCount[0]++;
                    }
                }
            });

            // Set per-tool-type cooldown for this item (keyed by ResourceLocation string)
            String itemId = ForgeRegistries.ITEMS.getKey(this).toString();
            // The cooldown is set even when every matching slot was busy and nothing launched.
            player.m_36335_().m_41524_(this, CooldownRegistry.getCooldown(itemId));
        }

        return InteractionResultHolder.m_19090_(heldItem);
    }

    /**
     * Scans ALL Curios slots for items matching this tool type and returns copies of all matches.
     */
    protected List<ItemStack> copyAllMatchingTools(Player player) {
        List<ItemStack> result = new ArrayList<>();
        // If the player has no Curios inventory or no "tools" slot type, the list stays empty.
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;

            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.m_41619_() && isToolTypeMatch(stack)) {
                    result.add(stack.m_41777_());
                }
            }
        });
        return result;
    }

    /**
     * Returns true if the given stack is of the tool type this item throws.
     */
    protected abstract boolean isToolTypeMatch(ItemStack stack);

    /**
     * Returns the superclass used for averaging cooldowns across flying tools.
     */
    protected abstract Class<? extends Item> getMatchingClass();

    /** Collects all non-empty Curios "tools" stacks whose item is an instance of the given class. */
    protected static void findToolsByClass(Player player,
                                            Class<? extends Item> clazz,
                                            List<ItemStack> results) {
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;

            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.m_41619_() && clazz.isInstance(stack.m_41720_())) {
                    // The stack is added as it sits in the slot, unlike copyAllMatchingTools,
                    // which passes each through m_41777_.
                    results.add(stack);
                }
            }
        });
    }
}
