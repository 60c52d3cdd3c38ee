package unnamed;

import android.content.Context;

import com.obrobex.baseadlib.AdSdk;

/**
 * Whether ads are shown at all (the ad library is enabled and the server has not turned ads off)
 * and how the splash request starts the AdMob SDK.
 */
public final class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();

    /** Read by getInstance: false where ads are off. */
    public boolean showAds;

    private AdSettings() {
    }

    public static AdSettings getInstance(Context context) {
        INSTANCE.showAds = AdSdk.isEnabled() && AdUtils.getBoolean(context, "show_ads", true);
        return INSTANCE;
    }

    /**
     * The splash request uses AdMob only when it is already initialised (the server's
     * "splash_skip_admob_init" switch), so the first screen never waits for SDK start-up.
     */
    public boolean shouldSkipAdmobInit(Context context) {
        return AdUtils.getBoolean(context, "splash_skip_admob_init", false);
    }
}
