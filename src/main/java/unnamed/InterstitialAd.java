package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * An interstitial ad: a full-screen ad run through the mediation list (InterstitialAdManager loads,
 * shows and destroys one at a time). Pages use the shared instance, which goes through
 * InterstitialAdManager: show() reports whether an ad was ready and shown, the close listener hears
 * when the user closes it.
 */
public class InterstitialAd extends FullScreenAd {
    private static InterstitialAd instance;

    public interface CloseListener {
        void onClose();
    }

    public static synchronized InterstitialAd getInstance() {
        if (instance == null) {
            instance = new InterstitialAd();
        }
        return instance;
    }

    public void setCloseListener(final CloseListener listener) {
        if (listener == null) {
            InterstitialAdManager.getInstance().setCloseListener(null);
            return;
        }
        InterstitialAdManager.getInstance().setCloseListener(new InterstitialAdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                listener.onClose();
            }
        });
    }

    /** Shows the manager's ad if one is ready; the listener hears whether it was shown. */
    public void show(Activity activity, final AdHelper.LoadListener listener) {
        InterstitialAdManager.getInstance().showAd(activity, new FullScreenAd.ShowListener() {
            @Override
            public void onShowResult(boolean shown) {
                if (listener != null) {
                    listener.onLoaded(shown);
                }
            }
        });
    }

    /** Records that an interstitial was shown at the place numbered where. */
    public static void markShown(Context context, String where) {
        AdLogger.getInstance().log(context, "interstitial shown:" + where);
    }
}
