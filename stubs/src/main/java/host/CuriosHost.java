// The host's Curios: slot types from IMC, one inventory per player UUID, and equipping through CurioEquipEvent.
package host;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.event.CurioEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosHost {
    private static final Logger LOGGER = LoggerFactory.getLogger("Curios");

    /** Slot type id -> size, in registration order. */
    private static final Map<String, Integer> TYPES = new LinkedHashMap<>();
    private static final Map<UUID, Inventory> INVENTORIES = new HashMap<>();

    private CuriosHost() {}

    /** Reads the `register_type` messages sent to curios into slot types. */
    public static synchronized void processIMC() {
        InterModComms.getMessages("curios").forEach(msg -> {
            if (!"register_type".equals(msg.method())) return;
            if (msg.messageSupplier().get() instanceof SlotTypeMessage type) {
                // A type registered again keeps the larger size.
                TYPES.merge(type.getIdentifier(), Math.max(0, type.getSize()), Math::max);
                LOGGER.info("Slot type {} (size {}) registered by {}", type.getIdentifier(), type.getSize(), msg.senderModId());
            }
        });
    }

    /** The inventory of the player's UUID, so the client and the server player share it. */
    public static synchronized ICuriosItemHandler handler(Player player) {
        Inventory inv = INVENTORIES.computeIfAbsent(player.m_20148_(), k -> new Inventory());
        inv.sync();
        return inv;
    }

    /**
     * Puts a stack into a slot as Curios does when a player equips it: posts CurioEquipEvent on the
     * game bus; DENY refuses (false, nothing changes). An empty stack clears the slot without asking.
     */
    public static boolean equip(Player player, String slot, int index, ItemStack stack) {
        if (!ModList.get().isLoaded("curios")) return false;
        ICurioStacksHandler handler = handler(player).getCurios().get(slot);
        if (handler == null || index < 0 || index >= handler.getStacks().getSlots()) return false;
        if (!stack.m_41619_()) {
            CurioEquipEvent event = new CurioEquipEvent(stack, new SlotContext(slot, player, index));
            MinecraftForge.EVENT_BUS.post(event);
            if (event.getResult() == Event.Result.DENY) return false;
        }
        handler.getStacks().setStackInSlot(index, stack);
        return true;
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        /** Adds slot types registered since, and resizes changed ones. */
        void sync() {
            for (Map.Entry<String, Integer> type : TYPES.entrySet()) {
                Stacks s = (Stacks) curios.get(type.getKey());
                if (s == null) curios.put(type.getKey(), new Stacks(type.getValue()));
                else s.resize(type.getValue());
            }
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() { return Collections.unmodifiableMap(curios); }
    }

    private static final class Stacks implements ICurioStacksHandler {
        private final StackHandler stacks;
        private final StackHandler cosmetic;

        Stacks(int size) {
            stacks = new StackHandler(size);
            cosmetic = new StackHandler(size);
        }

        void resize(int size) {
            stacks.resize(size);
            cosmetic.resize(size);
        }

        @Override
        public IDynamicStackHandler getStacks() { return stacks; }

        @Override
        public IDynamicStackHandler getCosmeticStacks() { return cosmetic; }
    }

    private static final class StackHandler implements IDynamicStackHandler {
        private ItemStack[] stacks;

        StackHandler(int size) {
            stacks = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
        }

        void resize(int size) {
            if (size == stacks.length) return;
            ItemStack[] next = new ItemStack[size];
            Arrays.fill(next, ItemStack.f_41583_);
            System.arraycopy(stacks, 0, next, 0, Math.min(size, stacks.length));
            stacks = next;
        }

        @Override
        public int getSlots() { return stacks.length; }

        @Override
        public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack == null ? ItemStack.f_41583_ : stack; }

        // Nothing inserts into or extracts from curio slots; they are set directly.
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { throw new UnsupportedOperationException(); }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) { throw new UnsupportedOperationException(); }

        @Override
        public int getSlotLimit(int slot) { return 1; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return true; }
    }
}
