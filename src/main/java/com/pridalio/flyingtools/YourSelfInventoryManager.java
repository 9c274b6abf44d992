/*
 * Moves a player's effects and items into a single tag stored under KEY in persistent data, and
 * later puts them back. capture records the active effects, the three inventory lists, and the
 * stacks and cosmetic stacks of every Curios slot group, then clears all of them. restore reads
 * the same layout back and deletes KEY, and carryCapture copies the tag onto a new player object.
 * KEY's presence is the only state: capture refuses to run while it exists, and restore removes it
 * last.
 */
package com.pridalio.flyingtools;

import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * 捕获与恢复玩家的状态。
 *
 * <p>将物品栏/盔甲/副手/Curios 库存/效果保存到 persistentData 并清空，之后可再恢复。</p>
 */
public class YourSelfInventoryManager {

    static final String KEY = "yourself_capture";

    public static boolean hasCapture(Player player) {
        return player.getPersistentData().m_128441_(KEY);
    }

    /**
     * 捕获玩家当前库存/效果，然后移除所有效果并清空所有物品。
     * 已存在捕获数据时不做任何事。
     */
    public static void capture(Player player) {
        // Without this guard a second capture would store the already-cleared inventory over the
        // first one, losing the saved items.
        if (hasCapture(player)) return;
        CompoundTag root = new CompoundTag();

        // 捕获效果
        ListTag potions = new ListTag();
        for (MobEffectInstance e : player.m_21220_()) {
            potions.add(e.m_19555_(new CompoundTag()));
        }
        root.m_128365_("potions", potions);

        // 捕获物品栏
        CompoundTag inv = new CompoundTag();
        // Every slot is saved, empty ones included, so a position in the saved list equals the
        // slot index on restore.
        saveList(inv, "items", player.m_150109_().f_35974_);
        saveList(inv, "armor", player.m_150109_().f_35975_);
        saveList(inv, "offhand", player.m_150109_().f_35976_);
        root.m_128365_("inv", inv);

        // 捕获 Curios 库存
        CompoundTag curios = new CompoundTag();
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            for (Map.Entry<String, ICurioStacksHandler> entry : handler.getCurios().entrySet()) {
                CompoundTag slot = new CompoundTag();
                // A group whose main or cosmetic handler is null gets no tag under that name.
                if (entry.getValue().getStacks() != null)
                    saveHandler(slot, "stacks", entry.getValue().getStacks());
                if (entry.getValue().getCosmeticStacks() != null)
                    saveHandler(slot, "cosmetic", entry.getValue().getCosmeticStacks());
                curios.m_128365_(entry.getKey(), slot);
            }
        });
        root.m_128365_("curios", curios);
        // The tag is stored before anything is cleared, so every item is written out before its
        // slot is emptied.
        player.getPersistentData().m_128365_(KEY, root);

        // 移除所有效果并清空所有物品
        player.m_21219_();
        clearList(player.m_150109_().f_35974_);
        clearList(player.m_150109_().f_35975_);
        clearList(player.m_150109_().f_35976_);
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            for (ICurioStacksHandler sh : handler.getCurios().values()) {
                if (sh.getStacks() != null) clearHandler(sh.getStacks());
                if (sh.getCosmeticStacks() != null) clearHandler(sh.getCosmeticStacks());
            }
        });
    }

    /** 恢复之前捕获的库存/效果，并删除捕获数据。 */
    public static void restore(Player player) {
        CompoundTag root = player.getPersistentData().m_128469_(KEY);
        // With nothing captured the method returns here, leaving effects, items and KEY unchanged.
        if (root.m_128456_()) return;

        // 恢复效果
        ListTag potions = root.m_128437_("potions", 10);
        for (Tag t : potions) {
            MobEffectInstance e = MobEffectInstance.m_19560_((CompoundTag) t);
            // Entries that m_19560_ cannot turn into an effect yield null and are skipped instead
            // of stopping the restore.
            if (e != null) player.m_7292_(e);
        }

        // 恢复物品栏
        CompoundTag inv = root.m_128469_("inv");
        // Restored stacks replace whatever the slots hold now, and only indices present in both
        // the saved list and the live list are touched.
        loadList(inv, "items", player.m_150109_().f_35974_);
        loadList(inv, "armor", player.m_150109_().f_35975_);
        loadList(inv, "offhand", player.m_150109_().f_35976_);

        // 恢复 Curios 库存
        CompoundTag curios = root.m_128469_("curios");
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            for (String slotName : curios.m_128431_()) {
                ICurioStacksHandler sh = handler.getCurios().get(slotName);
                // Saved groups the player no longer has are skipped, and their stacks are not
                // placed anywhere else before KEY is removed below.
                if (sh == null) continue;
                CompoundTag slot = curios.m_128469_(slotName);
                if (sh.getStacks() != null) loadHandler(slot, "stacks", sh.getStacks());
                if (sh.getCosmeticStacks() != null) loadHandler(slot, "cosmetic", sh.getCosmeticStacks());
            }
        });

        // Removing KEY last makes hasCapture false, which allows the next capture.
        player.getPersistentData().m_128473_(KEY);
    }

    /** 将旧实体的捕获数据复制到新实体。 */
    public static void carryCapture(Player original, Player neo) {
        CompoundTag cap = original.getPersistentData().m_128469_(KEY);
        // neo's persistent data is written only inside this check and is left untouched otherwise.
        if (!cap.m_128456_()) {
            neo.getPersistentData().m_128365_(KEY, cap.m_6426_());
        }
    }

    private static void saveList(CompoundTag parent, String name, NonNullList<ItemStack> list) {
        ListTag lt = new ListTag();
        for (ItemStack s : list) {
            lt.add(s.m_41739_(new CompoundTag()));
        }
        parent.m_128365_(name, lt);
    }

    private static void loadList(CompoundTag parent, String name, NonNullList<ItemStack> list) {
        ListTag lt = parent.m_128437_(name, 10);
        // Bounded by both sizes: with 3 saved entries and 4 live slots, slot 3 keeps its current
        // stack, and extra saved entries are ignored.
        for (int i = 0; i < list.size() && i < lt.size(); i++) {
            list.set(i, ItemStack.m_41712_((CompoundTag) lt.get(i)));
        }
    }

    private static void saveHandler(CompoundTag parent, String name, IDynamicStackHandler h) {
        ListTag lt = new ListTag();
        for (int i = 0; i < h.getSlots(); i++) {
            lt.add(h.getStackInSlot(i).m_41739_(new CompoundTag()));
        }
        parent.m_128365_(name, lt);
    }

    private static void loadHandler(CompoundTag parent, String name, IDynamicStackHandler h) {
        ListTag lt = parent.m_128437_(name, 10);
        // Uses the same bounding as loadList, which matters when a Curios group has a different
        // slot count at restore than at capture.
        for (int i = 0; i < h.getSlots() && i < lt.size(); i++) {
            h.setStackInSlot(i, ItemStack.m_41712_((CompoundTag) lt.get(i)));
        }
    }

    private static void clearList(NonNullList<ItemStack> list) {
        // Each slot is overwritten in place with ItemStack.f_41583_, so the list keeps its size.
        for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_);
    }

    private static void clearHandler(IDynamicStackHandler h) {
        for (int i = 0; i < h.getSlots(); i++) h.setStackInSlot(i, ItemStack.f_41583_);
    }
}
