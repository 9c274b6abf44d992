// Stand-in for Minecraft's Tier: a tool material.
package net.minecraft.world.item;

public interface Tier {
    /** Durability. */
    int m_6609_();
    /** Mining speed. */
    float m_6624_();
    /** Attack damage bonus. */
    float m_6631_();
    /** Mining level. */
    int m_6604_();
    /** Enchantability. */
    int m_6601_();
}
