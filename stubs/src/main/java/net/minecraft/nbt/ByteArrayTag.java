// Stand-in for Minecraft's ByteArrayTag (a byte[] NBT value).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Unlike the game's, which is a list of ByteTag, this gives no element access.
 */
public class ByteArrayTag implements Tag {
    private final byte[] value;

    public ByteArrayTag(byte[] value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() { return 7; }

    @Override
    public ByteArrayTag m_6426_() { return new ByteArrayTag(value.clone()); }

    @Override
    public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.value, value); }

    @Override
    public int hashCode() { return Arrays.hashCode(value); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[B;");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) b.append(',');
            b.append(value[i]).append("B");
        }
        return b.append(']').toString();
    }
}
