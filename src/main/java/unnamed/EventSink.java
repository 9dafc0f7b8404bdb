/*
 * Callback pair an EventQueue uses; it passes its pending count to schedule.
 */
package unnamed;

public interface EventSink {
    void flush();

    void schedule(int delayedMillis);
}
