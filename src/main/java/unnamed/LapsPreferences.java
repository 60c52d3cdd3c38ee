package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small preferences of the custom-plan screens: flags and the chosen tab, the laps of each plan,
 * the laps value a screen leaves for the plan page to pick up (-1 when none is pending) and the
 * last plan started.
 */
public final class LapsPreferences {
    private static final String NAME = "cp_laps_prefs";
    private static final String KEY_LAPS = "sp_laps";
    private static final String KEY_PLAN_LAPS = "plan_laps_";
    private static final String KEY_LAST_PLAN = "last_plan_id";

    private LapsPreferences() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The pending laps value (-1: none). */
    public static int getLaps(Context context) {
        return getInt(context, KEY_LAPS, -1);
    }

    public static void setLaps(Context context, int laps) {
        putInt(context, KEY_LAPS, laps);
    }

    /** The laps chosen for a plan; 1 until the user changes them. */
    public static int getPlanLaps(Context context, int planId) {
        return getInt(context, KEY_PLAN_LAPS + planId, 1);
    }

    public static void setPlanLaps(Context context, int planId, int laps) {
        putInt(context, KEY_PLAN_LAPS + planId, laps);
    }


    public static void setLastPlanId(Context context, int planId) {
        putInt(context, KEY_LAST_PLAN, planId);
    }
}
