// Stand-in for Minecraft's StringUtil (small string helpers).
package net.minecraft.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** isNullOrEmpty. */
    public static boolean m_14408_(String s) {
        return s == null || s.isEmpty();
    }
}
