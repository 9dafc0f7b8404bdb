/*
 * Buffers named events in two parallel lists and, once the count reaches the threshold, passes
 * them all to the configured receiver and empties the buffer; below the threshold it asks the sink
 * to schedule with the current count. init must run before add or flush, because it creates the
 * lists.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds pending events and hands them, in order, to the receiver that its FlushConfig names.
 */
public class EventQueue {
    public final FlushConfig config;
    public final EventSink sink;
    public List<String> names;
    public List<JSONObject> events;
    /**
     * Left at 0 unless set, in which case every add flushes at once, since any size is at least 0.
     */
    public int threshold;

    public EventQueue(FlushConfig config, EventSink sink) {
        this.config = config;
        this.sink = sink;
    }

    public void init() {
        names = new ArrayList<>();
        events = new ArrayList<>();
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void add(JSONObject event) {
        // An unnamed event is stored with a null name at the same index.
        add(null, event);
    }

    public synchronized void add(String name, JSONObject event) {
        names.add(name);
        events.add(event);
        if (events.size() >= threshold) {
            // Flush runs inside the same lock, so no add can slip in between delivery and
            // clearing.
            flush();
        } else {
            sink.schedule(events.size());
        }
    }

    public synchronized void flush() {
        // Names and events share indexes, so the i-th name is paired with the i-th event, in
        // insertion order.
        for (int i = 0; i < events.size(); i++) {
            config.receiver.onEvent(names.get(i), events.get(i));
        }
        names.clear();
        events.clear();
    }
}
