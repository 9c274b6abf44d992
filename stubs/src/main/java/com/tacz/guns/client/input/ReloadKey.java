// Stand-in for TACZ's reload key binding (R).
package com.tacz.guns.client.input;

import net.minecraft.client.KeyMapping;

public final class ReloadKey {
    /** GLFW key code 82 = R. */
    public static final KeyMapping RELOAD_KEY = new KeyMapping("key.tacz.reload.desc", 82);

    private ReloadKey() {}
}
