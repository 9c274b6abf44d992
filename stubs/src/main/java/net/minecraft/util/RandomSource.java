// Stand-in for Minecraft's RandomSource (the game's random number source).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: a source with a random seed. */
    static RandomSource m_216327_() {
        return new JavaRandom(new Random());
    }

    /** create(seed). */
    static RandomSource m_216335_(long seed) {
        return new JavaRandom(new Random(seed));
    }

    /** nextInt(). */
    int m_188502_();

    /** nextInt(bound), 0 inclusive to bound exclusive. */
    int m_188503_(int bound);

    /** nextLong(). */
    long m_188505_();

    /** nextBoolean(). */
    boolean m_188499_();

    /** nextFloat(), 0 to 1. */
    float m_188501_();

    /** nextDouble(), 0 to 1. */
    double m_188500_();

    /** nextGaussian(). */
    double m_188583_();

    /** A RandomSource over java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) {
            this.random = random;
        }

        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
