// Stand-in for Minecraft's Mth (math helpers).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** sin of an angle in radians. */
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }

    /** cos of an angle in radians. */
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }

    /** atan2(y, x). */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    /** floor to int. */
    public static int m_14107_(double v) { return (int) Math.floor(v); }

    /** clamp int. */
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }

    /** clamp float. */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    /** clamp double. */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** lerp(delta, start, end), float. */
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }

    /** lerp(delta, start, end), double. */
    public static double m_14139_(double delta, double a, double b) { return a + delta * (b - a); }

    /** wrapDegrees: the same angle in [-180, 180). */
    public static float m_14177_(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
}
