// Stand-in for Goety's staff/wand item; its focus is in the stack's "Focus" NBT.
package com.Polarice3.Goety.common.items.magic;

import com.Polarice3.Goety.api.items.magic.IWand;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class DarkWand extends Item implements IWand {
    public DarkWand() {
        super(new Item.Properties().m_41487_(1));
    }

    /** Held-use length in ticks. */
    @Override
    public int m_8105_(ItemStack stack) { return 72000; }
}
