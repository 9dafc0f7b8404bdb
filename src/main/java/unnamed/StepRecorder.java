/*
 * Stores the day count in its own step_recorder preference file, apart from the one
 * PreferenceHelper uses; each save overwrites it.
 */
package unnamed;

import android.content.Context;

public class StepRecorder {
    public static final String PREFS = "step_recorder";
    public static final String KEY_DAY_COUNT = "day_count";

    public static void saveDayCount(Context context, int day) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_DAY_COUNT, day).apply();
    }
}
