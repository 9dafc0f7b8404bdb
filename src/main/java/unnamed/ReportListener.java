/*
 * Receives each flushed event with its name, which is null for unnamed events.
 */
package unnamed;

import org.json.JSONObject;

public interface ReportListener {
    void onEvent(String name, JSONObject event);
}
