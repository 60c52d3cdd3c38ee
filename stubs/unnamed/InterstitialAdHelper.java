// Stand-in for the app's interstitial ad helper (the ads SDK is not served): no ad is shown.
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the app's interstitial ad helper (the ads SDK is not served): no ad is shown, and
 * the listener hears so at once.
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
        if (listener != null) {
            listener.onShow(false);
        }
    }
}
