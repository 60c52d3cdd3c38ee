package com.cylalor.fit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Google Fit settings kept in the "google_fit_sp" prefs: whether the user linked Fit so the app may
 * write to it (which is also when the Fit feature is on), and the end time of the last workout
 * written to Fit.
 */
public final class FitPrefs {

    private static final String PREFS = "google_fit_sp";
    private static final String KEY_LINKED = "google_fit_linked";
    private static final String KEY_LAST_SYNC = "google_fit_last_sync_time";

    private FitPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Fit is on once the user linked it (the permission prompts and workout sync wait for that). */
    public static boolean isFitEnabled(Context context) {
        return isSyncAllowed(context);
    }

    /** True once the user linked Google Fit, until they unlink it. */
    public static boolean isSyncAllowed(Context context) {
        return prefs(context).getBoolean(KEY_LINKED, false);
    }

    public static void setSyncAllowed(Context context, boolean allowed) {
        prefs(context).edit().putBoolean(KEY_LINKED, allowed).apply();
    }

    public static long getLastSyncTime(Context context) {
        return prefs(context).getLong(KEY_LAST_SYNC, 0L);
    }

    public static void saveLastSyncTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_SYNC, time).apply();
    }
}
