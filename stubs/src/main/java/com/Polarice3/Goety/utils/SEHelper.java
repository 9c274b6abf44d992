// Stand-in for Goety's player helper: focus cooldowns by game time, kept per player.
package com.Polarice3.Goety.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SEHelper {
    /** Player UUID -> focus item -> game time the cooldown ends. */
    private static final Map<UUID, Map<Item, Long>> COOLDOWNS = new ConcurrentHashMap<>();

    private SEHelper() {}

    public static void addCooldown(Player player, Item focus, int ticks) {
        long end = player.m_9236_().m_46467_() + ticks;
        COOLDOWNS.computeIfAbsent(player.m_20148_(), k -> new HashMap<>()).merge(focus, end, Math::max);
    }

    public static boolean isOnCooldown(Player player, ItemStack focus) {
        Map<Item, Long> map = COOLDOWNS.get(player.m_20148_());
        if (map == null || focus.m_41619_()) return false;
        long now = player.m_9236_().m_46467_();
        map.values().removeIf(end -> end <= now);
        Long end = map.get(focus.m_41720_());
        return end != null && end > now;
    }
}
