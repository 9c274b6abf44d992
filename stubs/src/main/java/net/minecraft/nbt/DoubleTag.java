// Stand-in for Minecraft's DoubleTag (a double NBT value).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    /**
     * Whole-number reads of this truncate; the game's DoubleTag floors them.
     */
    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 6; }

    @Override
    public DoubleTag m_6426_() { return this; }

    @Override
    public String toString() { return value + "d"; }
}
