package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.app.config.RemoteConfigUtils;

/**
 * What the ad library keeps and reads from the server: its own preferences (show records, server
 * switches) and Remote Config values.
 */
public final class ServerData {
    private static final String PREF_NAME = "ad_lib";

    private ServerData() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getRemoteConfig(Context context, String key, String defValue) {
        String value = RemoteConfigUtils.getString(context, key, defValue);
        return value == null ? defValue : value;
    }
}
