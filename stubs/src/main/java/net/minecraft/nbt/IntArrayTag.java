// Stand-in for Minecraft's IntArrayTag (an int[] NBT value).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Only a Tag here; Minecraft's IntArrayTag is also a list of IntTag elements.
 */
public class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    /** The backing array (not a copy). */
    public int[] getAsArray() { return value; }

    @Override
    public byte m_7060_() { return 11; }

    @Override
    public IntArrayTag m_6426_() { return new IntArrayTag(value.clone()); }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) b.append(',');
            b.append(value[i]).append("");
        }
        return b.append(']').toString();
    }
}
