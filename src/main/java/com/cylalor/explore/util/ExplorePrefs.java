/*
 * Static accessors for the private "explore_sp" SharedPreferences file, each holding the class
 * lock while it runs.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ExplorePrefs {

    public synchronized static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public synchronized static String getString2(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * apply() updates the values in memory at once and writes them to disk in the background.
     */
    public synchronized static void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * commit() writes to disk before returning; its success flag is discarded.
     */
    public synchronized static void putStringSync(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }


    private synchronized static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("explore_sp", Context.MODE_PRIVATE);
    }

    public synchronized static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
