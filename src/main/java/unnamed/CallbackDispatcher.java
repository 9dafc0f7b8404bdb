/*
 * Routes named lifecycle events to callbacks stored in a static map keyed by string. Every
 * dispatch method follows the same steps: record the start time, fetch the callback for the key,
 * call the one matching method if a callback is registered, then print the elapsed milliseconds
 * followed by "ms)" only when that time exceeds a fixed constant. A key with no entry does
 * nothing. Registration happens by writing to the public map directly, and the class imposes no
 * order between the events.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up a registered callback by key and forwards a lifecycle call to it.
 */
public class CallbackDispatcher {
    /**
     * Shared by all callers for the life of the process; a HashMap with no synchronization, so
     * registering under an existing key replaces the previous callback, and a null key is
     * accepted.
     */
    public static Map<String, LifecycleCallback> callbacks = new HashMap<>();

    /**
     * Example: with "a" mapped to a callback, dispatchStart("a") calls its start once, while
     * dispatchStart("b") only does the timing check. An exception thrown by the callback
     * propagates and skips the timing print.
     */
    public static void dispatchStart(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.start();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Same lookup and timing as dispatchStart, forwarding to stop.
     */
    public static void dispatchStop(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.stop();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to pause under the same lookup and timing rules.
     */
    public static void dispatchPause(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.pause();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to resume; a missing key is silently ignored.
     */
    public static void dispatchResume(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.resume();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to destroy; the map entry stays registered afterward, since nothing here removes
     * it.
     */
    public static void dispatchDestroy(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to clear on the callback only; the map itself is not cleared.
     */
    public static void dispatchClear(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.clear();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to recycle with the same timing check.
     */
    public static void dispatchRecycle(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.recycle();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to load; an unregistered key does nothing beyond the timing check.
     */
    public static void dispatchLoad(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.load();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to error; only the key is used, so the callback gets no error details.
     */
    public static void dispatchError(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.error();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to ready under the shared lookup pattern.
     */
    public static void dispatchReady(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.ready();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to attach; no check ties it to a prior init.
     */
    public static void dispatchAttach(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.attach();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to detach, whether or not attach was dispatched.
     */
    public static void dispatchDetach(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.detach();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to init; calling it repeatedly invokes the callback each time.
     */
    public static void dispatchInit(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.init();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to refresh with the same timing check.
     */
    public static void dispatchRefresh(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.refresh();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to flush on the callback registered for the key.
     */
    public static void dispatchFlush(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.flush();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to update; the elapsed time covers only the map lookup and this call.
     */
    public static void dispatchUpdate(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.update();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Forwards to finish, the last of the dispatch methods, with identical lookup and timing.
     */
    public static void dispatchFinish(String key) {
        long startTime = System.currentTimeMillis();
        LifecycleCallback lifecycleCallback = callbacks.get(key);
        if (lifecycleCallback != null) {
            lifecycleCallback.finish();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1706880668375L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
