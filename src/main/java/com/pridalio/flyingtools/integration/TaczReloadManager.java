/*
 * Keeps per-player reload state in concurrent maps keyed by the player's UUID, so each player
 * reloads at most one tools slot at a time. requestReloadAll queues slot indices; on every server
 * level tick, tickPlayer does one of three things: it finishes the reload in progress once its end
 * time passes, starts the next queued slot, or looks for an empty gun to reload on its own.
 * startReload records the slot, the end time and the tactical flag. finishReload loads the ammo
 * through fillAmmo and then clears all three entries, which makes isSlotReloading report false
 * again to callers such as the shooter.
 */
package com.pridalio.flyingtools.integration;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.Bolt;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadData;
import com.tacz.guns.util.AttachmentDataUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Reloads guns in the player's Curios "tools" slots. Requested slots are queued and
 * reloaded one gun at a time, each taking as long as its own reload data says; empty
 * guns are reloaded automatically. Ammo is pulled from the player's inventory, or from
 * the gun's dummy ammo.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TaczReloadManager {

    /**
     * A key present here means that player has a reload in progress. The matching reloadEndTime
     * entry holds the epoch-ms moment it completes, and finishReload removes both entries
     * together.
     */
    private static final Map<UUID, Integer> reloadingSlot  = new ConcurrentHashMap<>();
    private static final Map<UUID, Long>    reloadEndTime  = new ConcurrentHashMap<>();
    /**
     * True when the magazine or the barrel held a round as the reload started.
     */
    private static final Map<UUID, Boolean> reloadTactical = new ConcurrentHashMap<>();
    /**
     * Pending slot indices per player, served in FIFO order. Entries are not de-duplicated, so a
     * slot queued twice is reloaded twice; the second pass still waits its full duration, but
     * fillAmmo adds nothing if the gun is already full.
     */
    private static final Map<UUID, Deque<Integer>> queue = new ConcurrentHashMap<>();
    /** When to next try auto-reloading an empty gun (epoch ms). */
    private static final Map<UUID, Map<Integer, Long>> nextAutoTry = new ConcurrentHashMap<>();

    private TaczReloadManager() {}

    /** Queue every gun-item slot for reload. */
    public static void requestReloadAll(Player player, IItemHandlerModifiable tools) {
        // Leaves the queue untouched when TACZ is not loaded, matching the guard in onLevelTick.
        if (!ModList.get().isLoaded("tacz")) return;
        Deque<Integer> q = queue.computeIfAbsent(player.m_20148_(), k -> new ArrayDeque<>());
        int slots = tools.getSlots();
        for (int i = 0; i < slots; i++) {
            ItemStack s = tools.getStackInSlot(i);
            if (!s.m_41619_() && s.m_41720_() instanceof IGun) q.add(i);
        }
    }
    public static boolean isReloading(Player p) { return reloadingSlot.containsKey(p.m_20148_()); }
    public static boolean isSlotReloading(Player p, int slot) {
        Integer n = reloadingSlot.get(p.m_20148_());
        // n is unboxed here, so the slot indices are compared as ints, not as Integer references.
        return n != null && n == slot;
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Runs only in the END phase and only for server levels, so each player is ticked once per
        // tick, in the level that lists them.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel server)) return;
        if (!ModList.get().isLoaded("tacz")) return;
        for (Player player : server.m_6907_()) tickPlayer(player);
    }

    private static void tickPlayer(Player player) {
        UUID id = player.m_20148_();
        // If the player has no Curios inventory or no "tools" curio, the Optional is empty and
        // nothing happens this tick; any pending state is kept for later.
        CuriosApi.getCuriosInventory(player)
            .map(h -> h.getCurios().get("tools"))
            .ifPresent(tools -> {
                IItemHandlerModifiable stacks = tools.getStacks();
                Integer slot = reloadingSlot.get(id);
                if (slot != null) {
                    Long end = reloadEndTime.get(id);
                    // Nothing happens until the wall clock reaches the recorded end time; the
                    // reload then completes on the first tick at or after it.
                    if (end != null && System.currentTimeMillis() >= end) {
                        finishReload(player, stacks, id, slot);
                    }
                } else {
                    Deque<Integer> q = queue.get(id);
                    if (q != null && !q.isEmpty()) {
                        // poll removes the head even if startReload refuses it, for example when
                        // the slot no longer holds a TACZ gun, so a refused slot is dropped
                        // instead of being retried.
                        Integer s = q.poll();
                        if (s != null && startReload(player, stacks, s)) reloadingSlot.put(id, s);
                    } else {
                        // Auto-reload: any empty gun slot that is due for a try.
                        autoReloadIfEmpty(player, stacks, id);
                    }
                }
            });
    }

    /** Tries to reload the first empty gun that is due; guns feeding directly from the inventory are skipped. */
    private static void autoReloadIfEmpty(Player player, IItemHandlerModifiable stacks, UUID id) {
        // Handles at most one candidate slot per tick, since every branch that reaches a decision
        // returns. Example: at now=10000 an empty gun with no ammo anywhere sets its next try to
        // 12000, so later ticks skip that slot until then.
        long now = System.currentTimeMillis();
        for (int i = 0; i < stacks.getSlots(); i++) {
            ItemStack s = stacks.getStackInSlot(i);
            IGun gun = IGun.getIGunOrNull(s);
            if (!(gun instanceof AbstractGunItem)) continue;
            // Guns that feed straight from the inventory have no magazine to refill, so they are
            // never auto-reloaded.
            if (gun.useInventoryAmmo(s)) continue;
            if (gun.getCurrentAmmoCount(s) > 0 || gun.hasBulletInBarrel(s)) continue;
            // Cooldown after a failed attempt so we don't spin every tick.
            Long next = nextAutoTry.computeIfAbsent(id, k -> new HashMap<>()).get(i);
            if (next != null && now < next) continue;
            if (!hasBackpackAmmo(player, s)) {
                nextAutoTry.computeIfAbsent(id, k -> new HashMap<>()).put(i, now + 2000L);
                return; // no ammo anywhere — check again in 2s (never gives up)
            }
            if (startReload(player, stacks, i)) { reloadingSlot.put(id, i); return; }
            // Reload refused — back off and keep trying.
            nextAutoTry.computeIfAbsent(id, k -> new HashMap<>()).put(i, now + 2000L);
            return;
        }
    }

    /**
     * Does not check for ammo; any AbstractGunItem with a known gun index gets a timer. Example:
     * feed time 1.5 s plus cooldown 0.5 s gives durationMs 2000.
     */
    private static boolean startReload(Player player, IItemHandlerModifiable tools, int slot) {
        ItemStack stack = tools.getStackInSlot(slot);
        IGun igun = IGun.getIGunOrNull(stack);
        if (!(igun instanceof AbstractGunItem gun)) return false;
        CommonGunIndex index =
            TimelessAPI.getCommonGunIndex(igun.getGunId(stack)).orElse(null);
        if (index == null) return false;
        GunData gd = index.getGunData();
        GunReloadData rd = gd.getReloadData();

        // A chambered round counts, so the barrel keeps it and nothing is chambered on top.
        boolean tactical = igun.getCurrentAmmoCount(stack) > 0 || igun.hasBulletInBarrel(stack);
        // Tactical means there is still ammo in the magazine or a round in the barrel; otherwise
        // the slower empty-reload times apply.
        float feed = tactical ? rd.getFeed().getTacticalTime() : rd.getFeed().getEmptyTime();
        float cd   = tactical ? rd.getCooldown().getTacticalTime() : rd.getCooldown().getEmptyTime();
        long durationMs = (long) ((feed + cd) * 1000f);

        UUID id = player.m_20148_();
        reloadingSlot.put(id, slot);
        reloadEndTime.put(id, System.currentTimeMillis() + durationMs);
        reloadTactical.put(id, tactical);
        return true;
    }

    private static void finishReload(Player player, IItemHandlerModifiable tools, UUID id, int slot) {
        // The stack is read again when the reload finishes, so a gun swapped out mid-reload loads
        // nothing, yet the reload state is still cleared below.
        ItemStack stack = tools.getStackInSlot(slot);
        IGun igun = IGun.getIGunOrNull(stack);
        if (igun instanceof AbstractGunItem gun && !stack.m_41619_()) {
            fillAmmo(player, gun, stack, id);
            tools.setStackInSlot(slot, stack);
            // If we couldn't actually load anything, back off this slot for 2s.
            if (gun.getCurrentAmmoCount(stack) <= 0) {
                // A reload that left the magazine empty blocks auto-reload of this slot for 2 s,
                // which stops it restarting on every tick.
                nextAutoTry.computeIfAbsent(id, k -> new HashMap<>()).put(slot, System.currentTimeMillis() + 2000L);
            }
        }
        reloadingSlot.remove(id);
        reloadEndTime.remove(id);
        reloadTactical.remove(id);
    }

    private static void fillAmmo(Player player, AbstractGunItem gun, ItemStack stack, UUID id) {
        CommonGunIndex index =
            TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null);
        if (index == null) return;
        GunData gd = index.getGunData();
        // max includes attachment changes to capacity. Example: max 30, cur 10, so needed is 20;
        // if only 15 rounds are found, the count becomes 25.
        int max = AttachmentDataUtils.getAmmoCountWithAttachment(stack, gd);
        int cur = gun.getCurrentAmmoCount(stack);
        int needed = max - cur;
        if (needed <= 0) return;

        // Uses the flag captured at start, not the current state; if the flag is absent the reload
        // is treated as empty.
        boolean tactical = reloadTactical.getOrDefault(id, false);
        int got;
        if (gun.useDummyAmmo(stack)) {
            got = gun.findAndExtractDummyAmmo(stack, needed);
        } else {
            // A player without an item-handler capability yields 0 rounds.
            got = player.getCapability(ForgeCapabilities.ITEM_HANDLER, null)
                .map(handler -> gun.findAndExtractInventoryAmmo(handler, stack, needed))
                .orElse(0);
        }
        if (got > 0) gun.setCurrentAmmoCount(stack, Math.min(cur + got, max));
        // After an empty reload, manual-action and closed-bolt guns move one round
        // from the magazine into the barrel.
        if (!tactical && (gd.getBolt() == Bolt.MANUAL_ACTION
                || gd.getBolt() == Bolt.CLOSED_BOLT)) {
            int count = gun.getCurrentAmmoCount(stack);
            if (count > 0) {
                gun.setCurrentAmmoCount(stack, count - 1);
                gun.setBulletInBarrel(stack, true);
            }
        }
    }

    private static boolean hasBackpackAmmo(Player player, ItemStack gunStack) {
        IGun igun = IGun.getIGunOrNull(gunStack);
        // Guns using dummy ammo only need a positive dummy amount. Other guns need a matching ammo
        // item, or a matching ammo box that is creative or still holds rounds.
        if (igun instanceof AbstractGunItem gun && gun.useDummyAmmo(gunStack)) {
            return gun.getDummyAmmoAmount(gunStack) > 0;
        }
        return player.getCapability(ForgeCapabilities.ITEM_HANDLER, null).map(cap -> {
            for (int i = 0; i < cap.getSlots(); i++) {
                ItemStack s = cap.getStackInSlot(i);
                if (s.m_41619_()) continue;
                if (s.m_41720_() instanceof IAmmo ammo && ammo.isAmmoOfGun(gunStack, s)) return true;
                if (s.m_41720_() instanceof IAmmoBox box && box.isAmmoBoxOfGun(gunStack, s)
                    && (box.isCreative(s) || box.isAllTypeCreative(s) || box.getAmmoCount(s) > 0)) return true;
            }
            return false;
        }).orElse(false);
    }
}
