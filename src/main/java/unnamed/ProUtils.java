package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared-preferences helper: reads of other pref files, edits given as an action, and
 * the rate prompt counter kept in the app's own "pro_utils" preferences.
 */
public class ProUtils {
    private static final String PREFS = "pro_utils";
    private static final String KEY_RATE_COUNT = "rate_count";

    private final Context context;

    /**
     * Changes to apply to one preferences file in a single edit.
     */
    public interface EditAction {
        void onEdit(SharedPreferences.Editor editor);
    }

    public ProUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** How many times the rate prompt was reached; 10 or more means it is not shown again. */
    public int getCount() {
        return prefs(context).getInt(KEY_RATE_COUNT, 0);
    }

    public void setCount(int count) {
        prefs(context).edit().putInt(KEY_RATE_COUNT, count).apply();
    }

    public static String getString(SharedPreferences prefs, String key, String def) {
        return prefs.getString(key, def);
    }

    /** Runs action on one editor of prefs, then commits (commit true) or applies it. */
    public static void edit(SharedPreferences prefs, EditAction action, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit();
        action.onEdit(editor);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
