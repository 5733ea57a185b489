// Stand-in for Forge's event bus: delivers a posted event to the listeners of its class (and of
// its superclasses), highest priority first.
package net.minecraftforge.eventbus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Object[] {priority, eventType, consumer});
    }

    @SuppressWarnings("unchecked")
    @Override public boolean post(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Object[] listener : new ArrayList<Object[]>(listeners)) {
                if (listener[0] == priority && ((Class<?>) listener[1]).isInstance(event)) ((Consumer<Event>) listener[2]).accept(event);
            }
        }
        // Always false, unlike Forge, which returns whether the event was cancelled.
        return false;
    }
}
