package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings the app keeps from its remote configuration: plain strings by key, the ad
 * config JSON ("ad_config") and the recommended apps JSON array ("recommend_apps"), in one
 * preference file.
 */
public final class PrefUtils {
    public static final String PREFS_NAME = "ad_config_prefs";
    public static final String KEY_CONFIG = "ad_config";
    public static final String KEY_RECOMMEND_APPS = "recommend_apps";

    private PrefUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getConfig(Context context) {
        return getString(context, KEY_CONFIG, "");
    }

    public static String getRecommendApps(Context context) {
        return getString(context, KEY_RECOMMEND_APPS, "");
    }
}
