// The host's item handler over a player's inventory (Forge's ITEM_HANDLER capability of a player).
package host;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InventoryHandler implements IItemHandlerModifiable {
    private final Inventory inventory;

    public InventoryHandler(Inventory inventory) { this.inventory = inventory; }

    // As Forge's handler with no side: the 36 main slots, then armour, then the offhand.
    @Override public int getSlots() { return inventory.m_6643_(); }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.m_8020_(slot); }
    @Override public void setStackInSlot(int slot, ItemStack stack) { inventory.m_6836_(slot, stack); }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = getStackInSlot(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(amount, stack.m_41613_()));
        if (!simulate) stack.m_41774_(taken.m_41613_());
        return taken;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack here = getStackInSlot(slot);
        if (stack.m_41619_()) return stack;
        // An empty slot takes the whole stack, uncapped and unchecked; Forge's player wrapper caps
        // it at the stack size limit and keeps armour slots to fitting items.
        if (here.m_41619_()) {
            if (!simulate) setStackInSlot(slot, stack.m_41777_());
            return ItemStack.f_41583_;
        }
        if (!ItemStack.m_150942_(here, stack)) return stack;
        int moved = Math.min(here.m_41741_() - here.m_41613_(), stack.m_41613_());
        if (!simulate) here.m_41769_(moved);
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }

    @Override public int getSlotLimit(int slot) { return 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
}
