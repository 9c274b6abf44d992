// Stand-in for Forge's event bus implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus implements IEventBus {
    private static final Logger LOGGER = LoggerFactory.getLogger("EventBus");

    private record Listener(Object owner, Class<?> type, Consumer<Event> call, String name) {}

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public EventBus(String name) { this.name = name; }

    @Override
    public void register(Object target) {
        // Static methods on an instance, or instance methods on a Class, are skipped silently
        // here; Forge throws IllegalArgumentException for either mismatch.
        if (target instanceof Class<?> cls) {
            // The public static @SubscribeEvent methods (non-public ones are not listeners).
            for (Method m : cls.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) add(cls, null, m);
            }
        } else {
            for (Method m : target.getClass().getMethods()) {
                if (!Modifier.isStatic(m.getModifiers()) && m.isAnnotationPresent(SubscribeEvent.class)) add(target, target, m);
            }
        }
    }

    private void add(Object owner, Object receiver, Method m) {
        // Parameter count and type go unchecked, unlike Forge, which rejects listener methods not
        // taking exactly one Event.
        Class<?>[] params = m.getParameterTypes();
        m.setAccessible(true);
        Consumer<Event> call = event -> {
            try {
                m.invoke(receiver, event);
            } catch (InvocationTargetException e) {
                throw EventBus.<RuntimeException>rethrow(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        insert(new Listener(owner, params[0], call, m.getDeclaringClass().getName() + "." + m.getName()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArguments(Consumer.class, consumer.getClass())[0];
        insert(new Listener(consumer, type, e -> consumer.accept((T) e), consumer.toString()));
    }

    /**
     * Listeners run in registration order, with no EventPriority ordering as in Forge.
     */
    private synchronized void insert(Listener l) {
        listeners.add(l);
    }

    @Override
    public synchronized void unregister(Object target) {
        listeners.removeIf(l -> l.owner() == target);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Listener l : copy) {
            if (!l.type().isInstance(event)) continue;
            try {
                l.call().accept(event);
            } catch (Throwable t) {
                LOGGER.error("Exception on bus {} while posting {} to {}", name, event.getClass().getName(), l.name(), t);
                throw EventBus.<RuntimeException>rethrow(t);
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X rethrow(Throwable t) throws X {
        throw (X) t;
    }
}
