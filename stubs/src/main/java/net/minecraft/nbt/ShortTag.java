// Stand-in for Minecraft's ShortTag (a short NBT value).
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    /**
     * Public here; Minecraft's is private, behind a cached valueOf.
     */
    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 2; }

    @Override
    public ShortTag m_6426_() { return this; }

    @Override
    public String toString() { return value + "s"; }
}
