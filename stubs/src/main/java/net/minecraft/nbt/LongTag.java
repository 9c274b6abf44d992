// Stand-in for Minecraft's LongTag (a long NBT value).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    /**
     * Public here; Minecraft's is private, behind a cached valueOf.
     */
    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 4; }

    @Override
    public LongTag m_6426_() { return this; }

    @Override
    public String toString() { return value + "L"; }
}
