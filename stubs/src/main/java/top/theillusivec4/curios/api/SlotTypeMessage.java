// Stand-in for Curios' IMC message that registers a slot type.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;

public class SlotTypeMessage {
    private final String identifier;
    private final int size;
    private final ResourceLocation icon;
    private final int priority;

    private SlotTypeMessage(String identifier, int size, ResourceLocation icon, int priority) {
        this.identifier = identifier;
        this.size = size;
        this.icon = icon;
        this.priority = priority;
    }

    public String getIdentifier() { return identifier; }

    public int getSize() { return size; }

    public ResourceLocation getIcon() { return icon; }

    public int getPriority() { return priority; }

    public static class Builder {
        private final String identifier;
        private int size = 1;
        private ResourceLocation icon;
        private int priority;

        public Builder(String identifier) { this.identifier = identifier; }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder icon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public SlotTypeMessage build() { return new SlotTypeMessage(identifier, size, icon, priority); }
    }
}
