// Stand-in for Minecraft's ByteTag (a byte NBT value).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    /**
     * Public here; the game's is private, reached through valueOf.
     */
    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 1; }

    @Override
    public ByteTag m_6426_() { return this; }

    @Override
    public String toString() { return value + "b"; }
}
