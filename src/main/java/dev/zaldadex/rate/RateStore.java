package dev.zaldadex.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has rated the app (gave a good rating and was sent to the store).
 */
public class RateStore {
    private static final String PREFS = "rate_store";
    private static final String KEY_RATED = "has_rated";

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
