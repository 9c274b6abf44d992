// Stand-in for Minecraft's IntTag (an int NBT value).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    /**
     * Public here; Minecraft's is private, behind a cached valueOf.
     */
    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 3; }

    @Override
    public IntTag m_6426_() { return this; }

    @Override
    public String toString() { return value + ""; }
}
