// Stand-in for Curios' IMC message that registers a slot type.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;

public class SlotTypeMessage {
    private final String identifier;
    private final int size;

    private SlotTypeMessage(String identifier, int size) {
        this.identifier = identifier;
        this.size = size;
    }

    public String getIdentifier() { return identifier; }

    public int getSize() { return size; }

    /** The host shows no slot icons and keeps slot types in registration order, so icon and priority are ignored. */
    public static class Builder {
        private final String identifier;
        private int size = 1;

        public Builder(String identifier) { this.identifier = identifier; }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder icon(ResourceLocation icon) { return this; }

        public Builder priority(int priority) { return this; }

        public SlotTypeMessage build() { return new SlotTypeMessage(identifier, size); }
    }
}
