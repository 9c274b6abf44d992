// Stand-in for Minecraft's Enchantments: the few the mod and host use.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.MobType;

public class Enchantments {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5) {
        @Override
        public float m_7335_(int level, MobType mobType) {
            return level > 0 ? 0.5F * level + 0.5F : 0.0F;
        }
    };
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3);
    /** Power. */
    public static final Enchantment f_44988_ = new Enchantment("power", 5);
    /** Punch. */
    public static final Enchantment f_44989_ = new Enchantment("punch", 2);
    /** Flame. */
    public static final Enchantment f_44990_ = new Enchantment("flame", 1);
    /** Multishot. */
    public static final Enchantment f_44959_ = new Enchantment("multishot", 1);

    /** Touching this class registers the enchantments above. */
    static void init() {}
}
