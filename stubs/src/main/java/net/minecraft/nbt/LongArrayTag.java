// Stand-in for Minecraft's LongArrayTag (a long[] NBT value).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Only a Tag here; Minecraft's LongArrayTag is also a list of LongTag elements.
 */
public class LongArrayTag implements Tag {
    private final long[] value;

    public LongArrayTag(long[] value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() { return 12; }

    @Override
    public LongArrayTag m_6426_() { return new LongArrayTag(value.clone()); }

    @Override
    public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) b.append(',');
            b.append(value[i]).append("L");
        }
        return b.append(']').toString();
    }
}
