/*
 * Holds the fixed ReportListener that EventQueue.flush calls once per buffered event.
 */
package unnamed;

/**
 * Names the receiver that an EventQueue hands its flushed events to.
 */
public class FlushConfig {
    public final ReportListener receiver;

    public FlushConfig(ReportListener receiver) {
        this.receiver = receiver;
    }
}
