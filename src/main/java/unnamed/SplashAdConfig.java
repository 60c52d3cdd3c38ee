/*
 * Holds splash-ad settings in one shared instance and loads them lazily. The values come from the
 * "splashAd" object of the stored JSON config, and the stop time comes from a separate preference.
 * Sentinel field values (-1, or 0 for the interval and stop time) make a getter load the config
 * before it answers. A flag value of 1 suppresses the splash or the ad, and any other value allows
 * it. The time an ad was last shown is kept in preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;
import org.json.JSONObject;

public class SplashAdConfig {
    private static SplashAdConfig instance = null;

    /**
     * -1 means not loaded yet. After a successful load, a missing key gives 0.
     */
    private int showAd = -1;
    /**
     * While this is 0, getShowInterval reloads the config.
     */
    private int showInterval = 0;
    private int stopTime = 0;
    private int showSplash = -1;

    /**
     * Example: a country of "us" matches Locale.US case-insensitively and gives 15000 ms. A
     * country with no match gives 3500 ms.
     */
    private static int getDefaultStopTime(Context context) {
        int stopTime;
        if (isRestrictedRegion(context)) {
            stopTime = 15000;
        } else {
            stopTime = 3500;
        }
        return stopTime;
    }

    /**
     * An empty or unparsable preference falls back to the region default. For example, "abc" makes
     * parseInt throw, the exception is caught, and the default is returned.
     */
    private static int readStopTime(Context context) {
        String str = PrefUtils.getString(context, "splash_stop_time", "");
        if (TextUtils.isEmpty(str)) {
            return getDefaultStopTime(context);
        }
        try {
            return Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return getDefaultStopTime(context);
    }

    /**
     * The method is synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SplashAdConfig getInstance() {
        if (instance == null) {
            instance = new SplashAdConfig();
        }
        return instance;
    }

    /**
     * Returns "" when the config is empty, is not valid JSON, or has no "splashAd" object. Callers
     * then fail at new JSONObject("") and keep their defaults.
     */
    private String getSplashJson(Context context) {
        String config = PrefUtils.getConfig(context);
        if (!config.equals("")) {
            try {
                JSONObject object = new JSONObject(config);
                return object.getJSONObject("splashAd").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public boolean isControlEnabled(Context context) {
        String clickSplash = PrefUtils.getString(context, "control_splash_ad", "false");
        return clickSplash.equals("true");
    }

    public static boolean isRestrictedRegion(Context context) {
        return isCountryMatch(context);
    }

    private static boolean isCountryMatch(Context context) {
        String country = CountryUtils.getCountry(context);

        return Locale.US.getCountry().equalsIgnoreCase(country)
                || Locale.CANADA.getCountry().equalsIgnoreCase(country)
                || Locale.JAPAN.getCountry().equalsIgnoreCase(country)
                || Locale.KOREA.getCountry().equalsIgnoreCase(country);
    }

    /**
     * The defaults are set before parsing, so if parsing throws, the interval stays at 300000 ms
     * and the stop time at the region default. showAd and showSplash keep their old values, so -1
     * makes the next check load again.
     */
    private void loadConfig(Context context) {
        try {
            showInterval = 300000;
            stopTime = getDefaultStopTime(context);
            String jsonStr = getSplashJson(context);

            JSONObject jsonObject = new JSONObject(jsonStr);
            showInterval = jsonObject.optInt("show_interval", 300000);
            // The stop time comes from its own preference, not from the JSON.
            stopTime = readStopTime(context);

            showAd = jsonObject.optInt("show_ad", 0);
            showSplash = jsonObject.optInt("show_splash", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getLastShowTime(Context context) {
        return PrefUtils.getPrefs(context).getLong("last_splash_ad_show_time", 0);
    }

    /**
     * While the interval is 0, this loads the config the same way loadConfig does.
     */
    public int getShowInterval(Context context) {

        if (showInterval == 0) {
            try {
                showInterval = 300000;
                stopTime = getDefaultStopTime(context);
                String jsonStr = getSplashJson(context);

                JSONObject jsonObject = new JSONObject(jsonStr);
                showInterval = jsonObject.optInt("show_interval", 300000);
                stopTime = readStopTime(context);

                showAd = jsonObject.optInt("show_ad", 0);
                showSplash = jsonObject.optInt("show_splash", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return showInterval;
    }

    public int getStopTime(Context context) {
        if (stopTime == 0) {
            loadConfig(context);
        }
        return stopTime;
    }

    public boolean shouldShowAd(Context context) {

        // When shouldShowPay is true, the method returns false before any config is loaded.
        if (IapHelperKt.shouldShowPay(context)) {
            return false;
        }

        if (showAd == -1) {
            loadConfig(context);
        }

        // A missing "show_ad" key reads as 0, which allows the ad. Only 1 suppresses it.
        return showAd != 1;
    }

    public boolean shouldShowSplash(Context context) {
        if (showSplash == -1) {
            loadConfig(context);
        }

        return showSplash != 1;
    }

    /**
     * Stores the current wall-clock time in ms. getLastShowTime reads it back, or 0 if it was
     * never saved.
     */
    public void saveLastShowTime(Context context) {
        PrefUtils.getPrefs(context).edit().putLong("last_splash_ad_show_time", System.currentTimeMillis()).apply();
    }
}
