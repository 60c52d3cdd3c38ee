package unnamed;

import android.content.Context;

/**
 * How many times the user added rest time (+20 s), kept in the app's preferences.
 */
public final class RestTimePrefs {
    private static final String PREFS = "workout_process";
    private static final String KEY_ADDED = "rest_time_added_count";

    private RestTimePrefs() {
    }

    public static int getAddedCount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_ADDED, 0);
    }

    public static void setAddedCount(Context context, int count) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_ADDED, count).apply();
    }
}
