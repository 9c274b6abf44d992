// Stand-in for Goety's wand interface: a wand holds a focus ("Focus" in its NBT) that names the spell.
package com.Polarice3.Goety.api.items.magic;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.items.magic.MagicFocus;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IWand {
    String FOCUS = "Focus";

    /** The focus held by the wand stack, or EMPTY. */
    static ItemStack getFocus(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        if (tag == null || !tag.m_128441_(FOCUS)) return ItemStack.f_41583_;
        return ItemStack.m_41712_(tag.m_128469_(FOCUS));
    }

    /** Cooldown in ticks after an instant cast with this wand's focus. */
    static int Cooldown(ItemStack wand) {
        ItemStack focus = getFocus(wand);
        return focus.m_41720_() instanceof MagicFocus mf ? mf.getSpell().defaultSpellCooldown() : 0;
    }

    default ISpell getSpell(ItemStack wand) {
        ItemStack focus = getFocus(wand);
        return focus.m_41720_() instanceof MagicFocus mf ? mf.getSpell() : null;
    }
}
