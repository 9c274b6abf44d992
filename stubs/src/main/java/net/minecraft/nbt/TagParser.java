// Stand-in for Minecraft's TagParser (reads SNBT text into NBT tags).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    private static final Pattern WHOLE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)[bBsSlL]");
    private static final Pattern REAL = Pattern.compile("[-+]?(?:[0-9]+\\.?|[0-9]*\\.[0-9]+)(?:[eE][-+]?[0-9]+)?[fFdD]?");

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /** Parses SNBT text holding one compound; IllegalArgumentException on bad input. */
    public static CompoundTag m_129359_(String snbt) {
        // Bad input raises IllegalArgumentException here, where the game's TagParser throws
        // CommandSyntaxException.
        TagParser p = new TagParser(snbt);
        Tag t = p.value();
        p.skipWs();
        if (p.pos < p.text.length()) throw p.error("Unexpected trailing data");
        if (!(t instanceof CompoundTag c)) throw new IllegalArgumentException("Expected a compound tag: " + snbt);
        return c;
    }

    private IllegalArgumentException error(String msg) {
        return new IllegalArgumentException(msg + " at position " + pos + ": " + text);
    }

    private void skipWs() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private char peek() {
        skipWs();
        if (pos >= text.length()) throw error("Unexpected end of input");
        return text.charAt(pos);
    }

    private void expect(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private static boolean plainChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private String quoted() {
        char q = text.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (true) {
            if (pos >= text.length()) throw error("Unclosed quoted string");
            char c = text.charAt(pos++);
            if (c == q) return b.toString();
            if (c == '\\') {
                if (pos >= text.length()) throw error("Unclosed quoted string");
                char n = text.charAt(pos++);
                if (n != q && n != '\\') throw error("Invalid escape \\" + n);
                b.append(n);
            } else {
                b.append(c);
            }
        }
    }

    private String plain() {
        int start = pos;
        while (pos < text.length() && plainChar(text.charAt(pos))) pos++;
        return text.substring(start, pos);
    }

    private String key() {
        char c = peek();
        String k = (c == '"' || c == '\'') ? quoted() : plain();
        if (k.isEmpty()) throw error("Expected a key");
        return k;
    }

    private Tag value() {
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new StringTag(quoted());
        String s = plain();
        if (s.isEmpty()) throw error("Expected a value");
        return literal(s);
    }

    private static Tag literal(String s) {
        try {
            if (INT.matcher(s).matches()) return new IntTag(Integer.parseInt(s));
            if (WHOLE.matcher(s).matches()) {
                String n = s.substring(0, s.length() - 1);
                switch (Character.toLowerCase(s.charAt(s.length() - 1))) {
                    case 'b': return new ByteTag(Byte.parseByte(n));
                    case 's': return new ShortTag(Short.parseShort(n));
                    default: return new LongTag(Long.parseLong(n));
                }
            }
            // Without a suffix this also reads dotless numbers such as 01 or 1e5 as doubles; the
            // game's parser needs a dot there and keeps those as strings.
            if (REAL.matcher(s).matches()) {
                char last = Character.toLowerCase(s.charAt(s.length() - 1));
                if (last == 'f') return new FloatTag(Float.parseFloat(s.substring(0, s.length() - 1)));
                if (last == 'd') return new DoubleTag(Double.parseDouble(s.substring(0, s.length() - 1)));
                return new DoubleTag(Double.parseDouble(s));
            }
        } catch (NumberFormatException outOfRange) {
            // falls through to a string, as an unreadable number is just text
        }
        // Only lower-case true and false match here; the game's parser ignores case.
        if (s.equals("true")) return new ByteTag((byte) 1);
        if (s.equals("false")) return new ByteTag((byte) 0);
        return new StringTag(s);
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (peek() == '}') {
            pos++;
            return tag;
        }
        // A comma just before '}' fails here as a missing key, while the game's parser allows that
        // trailing comma.
        while (true) {
            String k = key();
            expect(':');
            tag.m_128365_(k, value());
            char c = peek();
            pos++;
            if (c == '}') return tag;
            if (c != ',') {
                pos--;
                throw error("Expected ',' or '}'");
            }
        }
    }

    private Tag list() {
        expect('[');
        if (pos + 1 < text.length() && text.charAt(pos + 1) == ';' && "BIL".indexOf(text.charAt(pos)) >= 0) {
            char kind = text.charAt(pos);
            pos += 2;
            return array(kind);
        }
        ListTag list = new ListTag();
        if (peek() == ']') {
            pos++;
            return list;
        }
        // A trailing comma before ']' fails here as a missing value; the game's parser allows it.
        while (true) {
            Tag t = value();
            if (!list.add(t)) throw error("Mixed element types in list");
            char c = peek();
            pos++;
            if (c == ']') return list;
            if (c != ',') {
                pos--;
                throw error("Expected ',' or ']'");
            }
        }
    }

    private Tag array(char kind) {
        List<Number> values = new ArrayList<>();
        if (peek() != ']') {
            while (true) {
                Tag t = value();
                boolean ok = switch (kind) {
                    case 'B' -> t instanceof ByteTag;
                    case 'I' -> t instanceof IntTag || t instanceof ShortTag || t instanceof ByteTag;
                    default -> t instanceof LongTag || t instanceof IntTag || t instanceof ShortTag || t instanceof ByteTag;
                };
                if (!ok) throw error("Wrong element type in [" + kind + ";] array");
                values.add(((NumericTag) t).getAsNumber());
                char c = peek();
                if (c == ']') break;
                if (c != ',') throw error("Expected ',' or ']'");
                pos++;
            }
        }
        pos++;
        int n = values.size();
        switch (kind) {
            case 'B': {
                byte[] a = new byte[n];
                for (int i = 0; i < n; i++) a[i] = values.get(i).byteValue();
                return new ByteArrayTag(a);
            }
            case 'I': {
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = values.get(i).intValue();
                return new IntArrayTag(a);
            }
            default: {
                long[] a = new long[n];
                for (int i = 0; i < n; i++) a[i] = values.get(i).longValue();
                return new LongArrayTag(a);
            }
        }
    }
}
