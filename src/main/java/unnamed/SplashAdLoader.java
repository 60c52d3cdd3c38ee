package unnamed;

import android.app.Activity;
import android.content.Context;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;

/**
 * Loads the splash screen's full-screen ad (the splash list of AdConfigs) once per process and
 * tells the splash screen (its Listener) when the ad is loaded, so the splash can be shortened.
 */
public class SplashAdLoader {

    public interface Listener {
        void onAdLoaded(boolean isAdShowing);
    }

    private static SplashAdLoader instance;

    private FullScreenAd splashAd;
    private Listener listener;
    private boolean loaded;
    private boolean showing;

    public static synchronized SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /** True when a loaded splash ad is waiting to be shown (never for paying users). */
    public boolean hasAd(Context context) {
        if (context == null || IapHelperKt.shouldShowPay(context)) {
            return false;
        }
        return splashAd != null && splashAd.isReady();
    }

    /** Takes the screen that waits for the ad as listener, before the load starts. */
    public void preload(Context context) {
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    public void load(Activity activity) {
        if (activity == null) {
            return;
        }
        preload(activity);
        if (IapHelperKt.shouldShowPay(activity)) {
            return;
        }
        // A load in flight or a loaded ad is kept; only a failed or released one is replaced.
        if (splashAd != null) {
            return;
        }
        loaded = false;
        AdList list = new AdList(new AdListener() {
            @Override
            public void onAdLoaded(Context context) {
                loaded = true;
                AdLogger.get().log(context, "splash ad loaded");
                if (listener != null) {
                    listener.onAdLoaded(showing);
                }
            }

            @Override
            public void onAdClosed(Context context) {
                showing = false;
                destroy();
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                AdLogger.get().log(context, "splash ad failed");
                destroy();
            }
        });
        AdConfigs.addSplashAds(activity, list);
        splashAd = new FullScreenAd();
        splashAd.load(activity, list);
    }

    /** Shows the loaded ad over the activity; the listener hears whether it was shown. */
    public void show(Activity activity, FullScreenAd.ShowListener showListener) {
        if (!hasAd(activity)) {
            if (showListener != null) {
                showListener.onShowResult(false);
            }
            return;
        }
        showing = true;
        SplashAdConfig.getInstance().saveLastShowTime(activity);
        splashAd.show(activity, showListener, FullScreenAd.SHOW_AT_ONCE, 0);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The splash screen is gone: it no longer hears about the ad. */
    public void release() {
        listener = null;
    }

    private void destroy() {
        splashAd = null;
        loaded = false;
    }
}
