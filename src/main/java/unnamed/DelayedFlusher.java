package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <p>A class that adds events to an EventQueue and schedules a flush 15 seconds into the future.
 */
public final class DelayedFlusher implements EventSink, Runnable, ReportListener {

    /**
     * How far into the future we schedule our flushes
     */
    public static final long flushDelayMillis = TimeUnit.SECONDS.toMillis(15);

    /**
     * The handler on which delayed flushes are posted
     */
    public Handler handler;

    /**
     * The internal EventQueue that holds pending events
     */
    public final EventQueue queue;

    /**
     * A flag indicating whether a flush has already been scheduled
     */
    public volatile boolean scheduled;

    /**
     * Constructor.
     *
     * @param flushConfig The config handed to the internal EventQueue
     */
    public DelayedFlusher(FlushConfig flushConfig) {
        this.queue = new EventQueue(flushConfig, this);
        this.handler = Logger.getHandler(StringResolver.resolve(""));
        this.queue.init();
        this.queue.setThreshold(1);
        schedule(1);
    }

    /**
     * Flushes the queue now.
     */
    @Override
    public void flush() {
        long startTime = System.currentTimeMillis();
        this.queue.flush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880671388L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Schedules a flush {@link #flushDelayMillis} from now unless one is already pending.
     *
     * @param delayedMillis A value that is only written to the log
     */
    @Override
    public void schedule(int delayedMillis) {
        long startTime = System.currentTimeMillis();
        Logger.log(StringResolver.resolve("") + delayedMillis);
        if (this.scheduled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1706880671388L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.scheduled = true;
        Logger.log(StringResolver.resolve("") + delayedMillis);
        this.handler.postDelayed(this, flushDelayMillis);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880671388L) {
            System.out.println(elapsed + "");
        }
    }

    public void enqueue(JSONObject event) {
        long startTime = System.currentTimeMillis();
        this.queue.add(event);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880671388L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onEvent(String name, JSONObject event) {
        long startTime = System.currentTimeMillis();
        this.queue.add(name, event);
        this.queue.setThreshold(20);
        schedule(3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880671388L) {
            System.out.println(elapsed + "");
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        long startTime = System.currentTimeMillis();
        this.scheduled = false;
        this.queue.flush();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880671388L) {
            System.out.println(elapsed + "");
        }
    }
}
