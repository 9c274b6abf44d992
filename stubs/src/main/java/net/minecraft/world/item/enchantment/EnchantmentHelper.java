// Stand-in for Minecraft's EnchantmentHelper: reads and writes a stack's "Enchantments" list.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnchantmentHelper {
    /** {id:"minecraft:sharpness", lvl:5s} */
    public static CompoundTag host$entry(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.host$id().toString());
        entry.m_128376_("lvl", (short) level);
        return entry;
    }

    /** Each known enchantment on the stack with its level (unknown ids are skipped). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            Enchantment enchantment = Enchantment.host$byId(entry.m_128461_("id"));
            if (enchantment != null) out.put(enchantment, entry.m_128451_("lvl"));
        }
        return out;
    }

    /** Replaces the stack's enchantments; an empty map removes the list. */
    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            if (enchantment != null && level > 0) list.add(host$entry(enchantment, level));
        });
        if (list.isEmpty()) stack.m_41749_("Enchantments");
        else stack.m_41784_().m_128365_("Enchantments", list);
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        Integer level = m_44831_(stack).get(enchantment);
        return level == null ? 0 : level;
    }

    /** Extra melee damage from the stack's enchantments against that kind of mob. */
    public static float m_44833_(ItemStack stack, MobType mobType) {
        float bonus = 0.0F;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(stack).entrySet())
            bonus += e.getKey().m_7335_(e.getValue(), mobType);
        return bonus;
    }

    /** Runs the attacker's main-hand enchantments' after-hit effects. */
    public static void m_44896_(LivingEntity attacker, Entity target) {
        if (attacker == null) return;
        for (Map.Entry<Enchantment, Integer> e : m_44831_(attacker.m_21205_()).entrySet())
            e.getKey().m_7677_(attacker, target, e.getValue());
    }
}
