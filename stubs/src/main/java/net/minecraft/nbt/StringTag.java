// Stand-in for Minecraft's StringTag (a string NBT value).
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() { return 8; }

    @Override
    public StringTag m_6426_() { return this; }

    public String m_7916_() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }

    @Override
    public String toString() { return quote(value); }

    /** SNBT quoting: double quotes, with backslash and quote escaped. */
    public static String quote(String s) {
        // Always double quotes here; the game uses single quotes when a double quote comes first.
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
