// The host's keyboard: a key press reaches the game as Forge's key input event.
package host;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public final class Keys {
    private Keys() {}

    /** Presses and releases the key whose mapping name holds the given word (`reload`). */
    public static void press(String name) {
        KeyMapping mapping = KeyMapping.host$find(name);
        if (mapping == null) {
            Game.log("no key " + name);
            return;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(mapping.host$key(), 0, 1, 0));
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(mapping.host$key(), 0, 0, 0));
        Game.log("pressed " + mapping.host$name());
    }
}
