/*
 * Holds one process-wide splash interstitial and its load and show lifecycle. loadAd skips paid
 * users, reuses a loaded ad that is still within the cache window, and honours a show interval
 * from SplashAdConfig. It discards requests that are too old, then starts a new FullScreenAd load.
 * A load listener records the load time and notifies resultListener; close and failure both tear
 * the ad down through destroyAd. showAd only proceeds when canShow holds. It marks the manager as
 * showing, and the show result saves the last show time and destroys the ad on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;

public class SplashAdManager {
    private boolean isShowing;
    /**
     * Time of the last load request, or 0 before any request; loadAd compares it with the request
     * expiry.
     */
    private long lastRequestTime;
    /** Set when an ad finishes loading; isAdFresh measures cache age from it. */
    private long lastLoadTime;
    private SplashCloseListener closeListener;
    private static SplashAdManager instance;
    private SplashResultListener resultListener;
    private FullScreenAd interstitialAd;

    public interface SplashCloseListener {
        void onClose();
    }

    public interface SplashResultListener {
        void onResult(boolean success);
    }

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    private void onSplashResult(Activity activity, AdShowEvents.Listener callback, boolean success) {
        // The show time is saved whatever the outcome, so the interval check in loadAd also counts
        // failed shows.
        SplashAdConfig.getInstance().saveLastShowTime(activity);
        if (callback != null) {
            callback.onResult(success);
        }
        if (!success) {
            destroyAd(activity);
        }
    }

    public static void logShow(Context context, String source) {
        com.obrobex.firebase_analytics.d.f(context, "splash_ad_show", source);
        com.obrobex.firebase_analytics.d.f(context, "splash_show_country", CountryUtils.getCountry(context));
    }

    public boolean canShow(Context context) {
        if (context == null) return false;

        if (IapHelperKt.shouldShowPay(context)) {
            return false;
        }

        return interstitialAd != null && interstitialAd.isReady() && !isShowing;
    }

    /**
     * Resets the ad, the close listener and the showing flag together, leaving the manager ready
     * for a fresh loadAd.
     */
    public void destroyAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.destroy(activity);
            interstitialAd = null;
        }
        closeListener = null;
        isShowing = false;
    }

    /**
     * A ready ad older than the cache window is destroyed as a side effect. For example, with a
     * 60000 ms window, an ad loaded 61000 ms ago returns false and is dropped.
     */
    public boolean isAdFresh(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastLoadTime;
            long maxOffset = AdConfig.getAdCacheMillis(activity);
            if (elapsed > maxOffset) {
                destroyAd(activity);
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean loadAd(Activity activity) {
        if (activity == null) return false;

        if (IapHelperKt.shouldShowPay(activity)) {
            return false;
        }

        // An ad that was already shown is not reused; it is destroyed before deciding whether to
        // load again.
        if (isShowing) {
            destroyAd(activity);
            isShowing = false;
            Logger2.log("SplashFullAds hasShowed ， destroy");
        }

        if (isAdFresh(activity)) {
            Logger2.log("SplashFullAds had Ad return");
            return true;
        }

        if (SplashAdConfig.getInstance().isControlEnabled(activity)) {
            long lastShow = SplashAdConfig.getInstance().getLastShowTime(activity);
            long interval = SplashAdConfig.getInstance().getShowInterval(activity);
            // For example, with a 30000 ms interval and a show 10000 ms ago, nothing is loaded and
            // false is returned.
            if (System.currentTimeMillis() - lastShow < interval) {
                return false;
            }
        }

        long now = System.currentTimeMillis();
        // A request still pending past the expiry is abandoned, so the null check below lets a new
        // request start.
        if (lastRequestTime != 0) {
            long maxRequestElapsed = AdConfig.getRequestExpiryMillis(activity);
            if (now - lastRequestTime > maxRequestElapsed) {
                Logger2.log("SplashFullAds lastAdRequestTime expired destroy");
                destroyAd(activity);
            }
        }

        // A request still in flight counts as success, so repeated calls do not start duplicate
        // loads.
        if (interstitialAd != null) {
            Logger2.log("SplashFullAds interstitialAD not null return");
            return true;
        }

        AdList adList = new AdList(new AdLoadListener() {
            @Override
            public void onLoaded(Context context) {
                lastLoadTime = System.currentTimeMillis();
                isShowing = false;
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
            }

            @Override
            public void onClosed(Context context) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                destroyAd(activity);
            }

            @Override
            public void onClicked(Context context) { }

            @Override
            public void onFailed(Context context, AdError2 error) {
                destroyAd(activity);
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        });

        interstitialAd = new FullScreenAd();
        // The ad list is filled before load starts and before lastRequestTime is stamped.
        AdConfigs.addSplashAds(activity, adList);
        interstitialAd.load(activity, adList);
        lastRequestTime = now;
        return true;
    }

    public void clearResultListener() {
        resultListener = null;
    }

    public void setCloseListener(SplashCloseListener listener) {
        this.closeListener = listener;
    }

    public void setResultListener(SplashResultListener listener) {
        this.resultListener = listener;
    }

    public void showAd(Activity activity, AdShowEvents.Listener callback) {
        // Callers always get a result: false when the ad is missing, not ready, already showing,
        // or the user qualifies for the paid path.
        if (!canShow(activity)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        isShowing = true;
        interstitialAd.show(activity,
                success -> onSplashResult(activity, callback, success),
                AdsConfig.Companion.getSplashShowOption(),
                3000);
    }
}
