/*
 * Shared use logic for controller items, each naming through getToolType the kind of tool it
 * launches. doUse checks the controller's cooldown, then collects copies of every matching
 * non-controller tool on the "tools" toolbar and fails if there are none. On the client it
 * launches each free matching tool toward the aimed point and puts the controller on the cooldown
 * registered for its item id. On the server it only returns success.
 */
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

public final class FlyingToolLogic {
    private FlyingToolLogic() {}

    public static InteractionResultHolder<ItemStack> doUse(IFlyingController controller,
                                                           Level level, Player player, InteractionHand hand) {
        // The controller must also be an Item, otherwise this cast throws ClassCastException.
        Item self = (Item) controller;
        CooldownRegistry.ensureLoaded();

        ItemStack heldItem = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(self)) return InteractionResultHolder.m_19100_(heldItem);

        // Collect all tools of this type from the toolbar
        List<ItemStack> toolsToThrow = copyAllMatchingTools(player, controller.getToolType());
        // An empty list, including when Curios or the "tools" group is absent, fails the use on
        // both sides.
        if (toolsToThrow.isEmpty()) return InteractionResultHolder.m_19100_(heldItem);

        // Client-side: throwing animation
        if (level.f_46443_) {
            HitResult hitResult = player.m_19907_(40.0, 1.0f, false);
            Vec3 aimTarget;
            if (hitResult.m_6662_() == HitResult.Type.MISS) {
                aimTarget = player.m_146892_().m_82549_(player.m_20154_().m_82490_(40.0));
            } else {
                aimTarget = hitResult.m_82450_();
            }

            // Average cooldown of all tools of this type
            int extraCooldown = ToolCooldownManager.getAverageCooldown(player, controller.getToolType());
            int[] slotCount = {0};
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
                if (stacksHandler == null) return;
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                // Launching stops once as many tools have launched as were counted; e.g. with
                // three matching tools and one already flying, two launch and the scan runs on to
                // the last slot.
                for (int i = 0; i < stacks.getSlots() && slotCount[0] < toolsToThrow.size(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    // Launch each free real tool of this type toward the target
                    if (!stack.m_41619_() && isRealToolType(stack.m_41720_(), controller.getToolType()) && !FlyingToolManager.isSlotBusy(player, i)) {
                        FlyingToolManager.startFlying(player, stack.m_41777_(), i, aimTarget, extraCooldown);
                        slotCount[0]++;
                    }
                }
            });

            // The cooldown is keyed by the controller's registry id and set only in this client
            // branch; the server side never sets it here.
            String itemId = ForgeRegistries.ITEMS.getKey(self).toString();
            player.m_36335_().m_41524_(self, CooldownRegistry.getCooldown(itemId));
        }

        return InteractionResultHolder.m_19090_(heldItem);
    }

    // Returns true if the item is a real tool of the requested type (not a controller).
    private static boolean isRealToolType(Item item, Class<? extends Item> type) {
        // isInstance also accepts subclasses of the type; controllers are excluded so a controller
        // that is itself of that type is never thrown.
        return type.isInstance(item)
                && !(item instanceof IFlyingController);
    }

    // Copies all real tools of the required type from the toolbar.
    private static List<ItemStack> copyAllMatchingTools(Player player, Class<? extends Item> type) {
        // The copies are only used to count and test for matches; doUse launches from the live
        // slots, not from this list.
        List<ItemStack> result = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.m_41619_() && isRealToolType(stack.m_41720_(), type))
                    result.add(stack.m_41777_());
            }
        });
        return result;
    }
}
