// Stand-in for the app's interstitial ad manager (the ads SDK is not served): no ad is ever loaded or shown.
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the app's interstitial ad manager (the ads SDK is not served): no ad is ever
 * loaded or shown. Back on the session's info page would show an ad first; here the page goes
 * back at once.
 */
public final class AdManager {
    private AdManager() {
    }

    /** No ad: the info page is left right away. */
    public static void showBackAd() {
        EventBus.getDefault().post(new ReturnFragmentEvent());
    }
}
