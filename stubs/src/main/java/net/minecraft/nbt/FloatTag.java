// Stand-in for Minecraft's FloatTag (a float NBT value).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;

    public FloatTag(float value) {
        this.value = value;
    }

    /**
     * Whole-number reads of this truncate; the game's FloatTag floors them.
     */
    @Override
    public Number getAsNumber() { return value; }

    @Override
    public byte m_7060_() { return 5; }

    @Override
    public FloatTag m_6426_() { return this; }

    @Override
    public String toString() { return value + "f"; }
}
