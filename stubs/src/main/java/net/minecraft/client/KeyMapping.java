// Stand-in for Minecraft's KeyMapping: a named key with a pressed state.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    /** Every key mapping made, for the host's `key` command. */
    public static final List<KeyMapping> host$ALL = new ArrayList<>();

    private final String name;
    private final int key;
    private boolean down;

    public KeyMapping(String name, int key) {
        this.name = name;
        this.key = key;
        host$ALL.add(this);
    }

    /** matches(key, scancode) */
    public boolean m_90832_(int key, int scancode) {
        return key != -1 && key == this.key;
    }

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public String host$name() {
        return name;
    }

    public int host$key() {
        return key;
    }

    /** Finds a mapping by its full name (key.tacz.reload) or one of its parts (reload), ignoring case. */
    public static KeyMapping host$find(String name) {
        for (KeyMapping k : host$ALL) {
            if (k.name.equalsIgnoreCase(name) || java.util.List.of(k.name.split("\\.")).contains(name)) return k;
        }
        return null;
    }
}
