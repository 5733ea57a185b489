// Stand-in for QSL's event: the listeners of one callback type, called together through the invoker.
package org.quiltmc.qsl.base.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> implementation;
    private final List<T> listeners = new ArrayList<T>();

    private Event(Class<? super T> type, Function<T[], T> implementation) { this.type = type; this.implementation = implementation; }

    public static <T> Event<T> create(Class<? super T> type, Function<T[], T> implementation) { return new Event<T>(type, implementation); }

    public Class<? super T> getType() { return type; }

    public void register(T listener) { listeners.add(listener); }

    /** What the host calls to fire the event: one callback that calls every listener. */
    @SuppressWarnings("unchecked")
    public T invoker() { return implementation.apply(listeners.toArray((T[]) Array.newInstance(type, listeners.size()))); }
}
