// Stand-in for Minecraft's Tag (the common type of all NBT values).
package net.minecraft.nbt;

public interface Tag {
    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[], 12 long[]. */
    byte m_7060_();

    /** Deep copy. */
    Tag m_6426_();
}
