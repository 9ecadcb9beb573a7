// Stand-in for the loader's event bus: an in-memory list of listeners called by event type and priority.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> type, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // The event type of a lambda is erased, so a listener of another type fails its cast and is skipped.
        listeners.add(new Listener(EventPriority.NORMAL, Event.class, event -> {
            try {
                // A ClassCastException from inside the listener is swallowed too; Forge instead
                // resolves the lambda's event type when it is added.
                listener.accept((T) event);
            } catch (ClassCastException otherType) {
            }
        }));
    }

    @Override
    public void register(Object target) {
        // A Class target gets no static listeners here, unlike Forge.
        for (Method method : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null) {
                listeners.add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }));
            }
        }
    }

    @Override
    public void post(Event event) {
        listeners.stream()
                .filter(listener -> listener.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority))
                .forEach(listener -> listener.call().accept(event));
    }
}
