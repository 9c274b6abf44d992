// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its public instance ones. */
    void register(Object target);

    /** The event type is the lambda's (or method reference's) parameter type. */
    <T extends Event> void addListener(Consumer<T> consumer);

    void unregister(Object target);

    /** Returns true when the event was canceled (never, in the host). */
    boolean post(Event event);
}
