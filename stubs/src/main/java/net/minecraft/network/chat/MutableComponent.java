// Stand-in for Minecraft's MutableComponent (text with style and appended parts).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    /** withStyle: adds the formatting and returns this. */
    public MutableComponent m_130940_(ChatFormatting f) {
        formats.add(f);
        return this;
    }

    /** append. */
    public MutableComponent m_7220_(Component c) {
        siblings.add(c);
        return this;
    }

    /** Host: the formatting applied, in order. */
    public List<ChatFormatting> getStyleFormats() {
        return Collections.unmodifiableList(formats);
    }

    /** Host: the appended parts. */
    public List<Component> getSiblings() {
        return Collections.unmodifiableList(siblings);
    }

    private String own() {
        if (key == null) return literal;
        String pattern = Component.LANG.getOrDefault(key, key);
        StringBuilder b = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                b.append(c);
                continue;
            }
            char n = pattern.charAt(i + 1);
            if (n == '%') {
                b.append('%');
                i++;
            } else if (n == 's') {
                b.append(arg(next++));
                i++;
            } else if (Character.isDigit(n)) {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    b.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    b.append(c);
                }
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private String arg(int i) {
        if (i < 0 || i >= args.length) return "";
        Object a = args[i];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder(own());
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    @Override
    public String toString() { return getString(); }
}
