/*
 * Periodically rewrites the enchantments of each stack whose item implements IFlyingController, so
 * they match the best enchantments found on ordinary tools of that controller's tool class in the
 * Curios "tools" group. onPlayerTick filters ticks, and syncPlayer finds controllers in the three
 * player inventory lists and in "tools". syncStack compares and writes, while
 * collectMergedEnchantments builds the target map. The merge is rebuilt from scratch for each
 * controller, so two controllers scan "tools" twice per pass.
 */
package com.pridalio.flyingtools;

import com.pridalio.flyingtools.item.IFlyingController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * 服务端定期将 Curios "tools" 栏工具的附魔合并，并写入控制器。
 *
 * <p>策略：遍历同类工具，取 {@linkplain EnchantmentHelper#m_44831_ 附魔} 级别最高者。
 * 之后如果控制器当前附魔不一致，则刷写到控制器上。</p>
 *
 * <p>检查间隔 {@link #INTERVAL} tick（默认 10），在服务端每 {@code INTERVAL} 次 {@link TickEvent.PlayerTickEvent}
 * 触发一次以降低开销。</p>
 */
@Mod.EventBusSubscriber(modid = "flyingtools", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ToolEnchantSync {

    /** 检查频率，越大越省但反应越慢。 */
    private static final int INTERVAL = 10;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 只在 END 阶段、服务端、每 INTERVAL 次触发时执行。
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        // Each player's own tick count, so every player syncs every INTERVAL of their ticks.
        if (event.player.f_19797_ % INTERVAL != 0) return;

        syncPlayer(event.player);
    }

    private static void syncPlayer(Player player) {
        // 遍历物品栏、盔甲栏、副手栏
        syncList(player, player.m_150109_().f_35974_);
        syncList(player, player.m_150109_().f_35975_);
        syncList(player, player.m_150109_().f_35976_);
        // 遍历 Curios tools 栏
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            // A player without a "tools" group, or without a Curios inventory, is only checked in
            // the three inventory lists.
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack s = stacks.getStackInSlot(i);
                if (s.m_41619_()) continue;
                var item = s.m_41720_();
                if (item instanceof IFlyingController ctrl) {
                    ItemStack updated = syncStack(s, ctrl, player);
                    // A non-null result means the enchantments differed and were rewritten, so the
                    // same stack is set back into its slot; unchanged controllers are not touched.
                    if (updated != null) stacks.setStackInSlot(i, updated);
                }
            }
        });
    }

    private static void syncList(Player player, List<ItemStack> list) {
        for (ItemStack stack : list) {
            if (!stack.m_41619_() && stack.m_41720_() instanceof IFlyingController ctrl) {
                // The return value is ignored here because syncStack writes straight onto the
                // stack object held in the list.
                syncStack(stack, ctrl, player);
            }
        }
    }

    /**
     * 将 tools 栏中同类工具的附魔合并到 {@code ctrl}（若有变化则返回更新后的控制器，否则返回 null）。
     */
    private static ItemStack syncStack(ItemStack ctrl, IFlyingController controller, Player player) {
        Class<? extends Item> type = controller.getToolType();
        Map<Enchantment, Integer> merged = collectMergedEnchantments(player, type);

        // 应用到控制器。
        Map<Enchantment, Integer> dst = EnchantmentHelper.m_44831_(ctrl);
        // Map equality ignores order, so a rewrite happens only on a different level or a
        // different set of enchantments. When no matching tool sits in "tools", merged is empty
        // and a controller that has enchantments is given an empty map.
        if (!merged.equals(dst)) {
            EnchantmentHelper.m_44865_(new HashMap<>(merged), ctrl);
            return ctrl;
        }
        return null;
    }

    /**
     * 遍历 tools 栏，合并所有同类工具的最高附魔等级。
     */
    private static Map<Enchantment, Integer> collectMergedEnchantments(Player player, Class<? extends Item> type) {
        // 合并：对每个附魔取最高。
        Map<Enchantment, Integer> merged = new HashMap<>();

        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            ICurioStacksHandler stacksHandler = handler.getCurios().get("tools");
            if (stacksHandler == null) return;
            IDynamicStackHandler stacks = stacksHandler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack s = stacks.getStackInSlot(i);
                if (s.m_41619_()) continue;
                var item = s.m_41720_();
                // Controllers are excluded so a controller's own merged enchantments never feed
                // back into the merge; isInstance also accepts subclasses of the tool class.
                if (type.isInstance(item) && !(item instanceof IFlyingController)) {
                    for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(s).entrySet()) {
                        // Keeps the higher level per enchantment: one tool with X at 3 and another
                        // with X at 5 and Y at 1 yield {X=5, Y=1}.
                        merged.merge(e.getKey(), e.getValue(), Integer::max);
                    }
                }
            }
        });
        return merged;
    }
}
