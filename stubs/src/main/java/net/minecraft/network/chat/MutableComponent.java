// Stand-in for Minecraft's MutableComponent (text with style and appended parts).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    /** withStyle: the host prints plain text, so the formatting is not kept. */
    public MutableComponent m_130940_(ChatFormatting f) {
        return this;
    }

    /** A translation is looked up when read, as the language table fills while loading. */
    @Override
    public String getString() {
        return key == null ? literal : Component.LANG.getOrDefault(key, key);
    }

    @Override
    public String toString() { return getString(); }
}
