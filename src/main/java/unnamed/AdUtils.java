package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentStatus;

/**
 * Settings of the ad library, kept in the "ad_lib" preferences: the user's consent answer and the
 * switches and texts the server config sets.
 */
public final class AdUtils {
    private static final String PREF_NAME = "ad_lib";
    private static final String KEY_CONSENT = "consent_status";

    private AdUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : prefs(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return context == null ? defValue : prefs(context).getString(key, defValue);
    }

    /** UNKNOWN until the user answered the consent form. */
    public static ConsentStatus getConsentStatus(Context context) {
        String name = getString(context, KEY_CONSENT, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    public static void setConsentStatus(Context context, ConsentStatus status) {
        prefs(context).edit().putString(KEY_CONSENT, status.name()).apply();
    }

    /** Server-set words ("ad_filter", comma separated); an ad whose text holds one is not shown. */
    public static boolean isAdFiltered(Context context, String adText) {
        String filter = getString(context, "ad_filter", "");
        if (adText == null || filter == null || filter.trim().isEmpty()) {
            return false;
        }
        String text = adText.toLowerCase(java.util.Locale.ROOT);
        for (String word : filter.split(",")) {
            String w = word.trim().toLowerCase(java.util.Locale.ROOT);
            if (!w.isEmpty() && text.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /** Video native ads are left out when the server config says so. */
    public static boolean isVideoDisabled(Context context) {
        return getBoolean(context, "disable_video", false);
    }

    /** Video ads start muted unless the server config says otherwise. */
    public static boolean isVideoMuted(Context context) {
        return getBoolean(context, "video_muted", true);
    }

    /** The registry key of a position's banner list. */
    public static String getBannerKey(Context context, String positionKey) {
        return "banner_" + positionKey;
    }

    public static String getNativeKey(Context context, String positionKey) {
        return "native_" + positionKey;
    }

    public static String getInterstitialKey(Context context, String positionKey) {
        return "interstitial_" + positionKey;
    }

    public static String getVideoKey(Context context, String positionKey) {
        return "video_" + positionKey;
    }

    /** The part of a position's ad that must not take clicks, as the server config says ("" for none). */
    public static String getNoClickArea(Context context, String positionKey) {
        return getString(context, "no_click_area_" + positionKey, "");
    }

    /**
     * Which AdMob unit a request uses, as the server config (the request's "common_config" JSON)
     * says: 1 the high-floor unit, 2 the second unit, anything else the default unit.
     */
    public static int getAdIdType(Context context, String commonConfig) {
        return readConfig(commonConfig).optInt("ad_id_type", 0);
    }

    /** Whether the request uses its Ad Exchange unit ("use_adx" in the common config). */
    public static boolean shouldUseAdxId(Context context, String commonConfig) {
        return readConfig(commonConfig).optBoolean("use_adx", false);
    }

    /** Whether the request uses its "adc" unit ("use_adc" in the common config). */
    public static boolean shouldUseAdcId(Context context, String commonConfig) {
        return readConfig(commonConfig).optBoolean("use_adc", false);
    }

    private static org.json.JSONObject readConfig(String commonConfig) {
        if (commonConfig == null || commonConfig.trim().isEmpty()) {
            return new org.json.JSONObject();
        }
        try {
            return new org.json.JSONObject(commonConfig);
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    /** Fills the list with the exit card's ad requests (the exit list of AdConfigs). */
    public static AdList getExitCard(Context context, AdList adList) {
        return AdConfigs.addExitAds(context, adList);
    }
}
