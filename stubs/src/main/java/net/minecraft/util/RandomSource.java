// Stand-in for Minecraft's RandomSource (the game's random number source).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: a source with a random seed. */
    static RandomSource m_216327_() {
        return new JavaRandom(new Random());
    }

    /** nextInt(bound), 0 inclusive to bound exclusive. */
    int m_188503_(int bound);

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

        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
