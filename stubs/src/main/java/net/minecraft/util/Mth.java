// Stand-in for Minecraft's Mth (math helpers).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** atan2(y, x). */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
