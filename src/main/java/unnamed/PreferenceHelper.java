/*
 * Wraps one private preference file named stepward behind static getters and setters; init must
 * run before any of them, since prefs stays null until then, and App.onCreate calls it first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences. A key that holds a value of another type reads as the default.
 */
public class PreferenceHelper {
    /**
     * Kept so callers without a context, such as UserApi, can read string resources.
     */
    public static Context context;
    public static SharedPreferences prefs;

    public static void init(Context context) {
        PreferenceHelper.context = context;
        prefs = context.getSharedPreferences("stepward", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes in the background, but the new value is visible to the next get at once.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getString(String key) {
        try {
            // A missing key reads as null, which UserSession treats as not logged in.
            return prefs.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String... keys) {
        // All keys go out in one edit, so they are removed together; with no keys the edit is
        // empty.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
