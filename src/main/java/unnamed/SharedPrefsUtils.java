package unnamed;

import android.content.SharedPreferences;

/**
 * Null-safe reads and removals on a SharedPreferences file.
 */
public final class SharedPrefsUtils {
    private SharedPrefsUtils() {
    }

    /** The string under key, or def when the file or the key is missing. */
    public static String getString(SharedPreferences preferences, String key, String def) {
        if (preferences == null) {
            return def;
        }
        return preferences.getString(key, def);
    }

    public static void remove(SharedPreferences preferences, String key) {
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }
}
