// Stand-in for Minecraft's Component (chat / display text).
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    /** Host language table (en_us.json of the mods); a missing key shows as itself. */
    Map<String, String> LANG = new HashMap<>();

    /** The plain text, translations resolved. */
    String getString();

    /** literal. */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    /** translatable(key, args...); no translation here takes arguments. */
    static MutableComponent m_237115_(String key, Object... args) {
        return new MutableComponent(null, key);
    }
}
