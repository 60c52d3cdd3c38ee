package unnamed;

import android.app.Activity;

/**
 * A page's interstitial at a break (the intro's start, the quit of a workout): shows the ad
 * InterstitialAdManager holds, if one is ready, and tells whether it was shown.
 */
public final class InterstitialAdHelper {

    public interface OnShowListener {
        void onShow(boolean isShow);
    }

    private static final InterstitialAdHelper instance = new InterstitialAdHelper();

    private InterstitialAdHelper() {
    }

    public static InterstitialAdHelper get() {
        return instance;
    }

    public void show(Activity activity, OnShowListener listener) {
        InterstitialAdManager.getInstance().showAd(activity, shown -> {
            if (listener != null) {
                listener.onShow(shown);
            }
        });
    }
}
