package unnamed;

import android.os.Bundle;

/**
 * One network's settings inside an ad request: the unit (or placement / space) id, and extras that
 * the adapter reads (layout_id, adh_id, ads_id, skip_init, ad_position_key …).
 */
public class AdConfig {
    private final String id;
    private final Bundle extras = new Bundle();

    public AdConfig(String id) {
        this.id = id == null ? "" : id;
    }

    public String getId() {
        return id;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** How long a loaded ad stays usable (server "ad_expire_minutes", 60 by default), in ms. */
    public static long getAdExpireTime(android.content.Context context) {
        return minutes(context, "ad_expire_minutes", 60);
    }

    /** How long a request may stay unanswered before it is dropped (server "request_expire_minutes", 2), in ms. */
    public static long getRequestExpireTime(android.content.Context context) {
        return minutes(context, "request_expire_minutes", 2);
    }

    private static long minutes(android.content.Context context, String key, long defMinutes) {
        if (context == null) {
            return defMinutes * 60_000L;
        }
        String value = ServerData.getRemoteConfig(context, key, "");
        try {
            return (value == null || value.isEmpty() ? defMinutes : Long.parseLong(value.trim())) * 60_000L;
        } catch (NumberFormatException e) {
            return defMinutes * 60_000L;
        }
    }

    @Override
    public String toString() {
        return "AdConfig{" + id + "}";
    }

    /**
     * Whether the rate prompt may still be offered: not once it has been shown (or the user rated)
     * up to the count of 10 that RateManager stops at.
     */
    public static boolean canShowRate(android.content.Context context) {
        return context != null && new ProUtils(context).getCount() < 10;
    }
}
