/*
 * Writes debug logs under one tag and hands out background handlers, creating and starting one
 * looper thread the first time each name is asked for.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Logger {
    public static final String TAG = "stepward";
    public static final Map<String, Handler> handlers = new HashMap<>();

    /**
     * A handler on a background thread of that name, one thread per name.
     */
    public static synchronized Handler getHandler(String name) {
        // The method lock makes lookup and insertion one step, so two callers asking for a new
        // name at once get the same thread.
        Handler handler = handlers.get(name);
        if (handler == null) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
