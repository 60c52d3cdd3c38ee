package com.cylalor.fit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Google Fit settings kept in the "google_fit_sp" prefs: whether the Fit feature is on (on until
 * turned off), whether the user linked Fit so the app may write to it, and the end time of the
 * last workout written to Fit.
 */
public final class FitPrefs {

    private static final String PREFS = "google_fit_sp";
    private static final String KEY_ENABLED = "google_fit_enabled";
    private static final String KEY_LINKED = "google_fit_linked";
    private static final String KEY_LAST_SYNC = "google_fit_last_sync_time";

    private FitPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFitEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, true);
    }

    public static void setFitEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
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
