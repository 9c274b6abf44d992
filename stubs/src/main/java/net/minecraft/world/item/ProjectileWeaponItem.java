// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that shoots arrows.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

import java.util.List;
import java.util.function.Predicate;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.m_41720_() instanceof ArrowItem;

    protected ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    /** What it can shoot. */
    public Predicate<ItemStack> m_6437_() { return ARROW_ONLY; }

    /**
     * The ammunition the player would use: offhand, main hand, then the inventory slots in order;
     * none found gives a plain arrow in creative, else the empty stack.
     */
    public ItemStack host$findAmmo(Player player) {
        Predicate<ItemStack> fits = m_6437_();
        if (fits.test(player.m_21206_())) return player.m_21206_();
        if (fits.test(player.m_21205_())) return player.m_21205_();
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (ItemStack stack : items) if (fits.test(stack)) return stack;
        return player.m_7500_() ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }
}
