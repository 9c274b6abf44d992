// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Normal tooltips. */
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
