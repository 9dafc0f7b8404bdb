/*
 * Holds one shared set of subscribers; the copy-on-write set lets threads remove entries while
 * others iterate, and removing an absent subscriber does nothing.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app-wide registry of event subscribers.
 */
public class EventDispatcher {
    public static final EventDispatcher DEFAULT = new EventDispatcher();
    public final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
