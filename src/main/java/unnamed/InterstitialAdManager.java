/*
 * Manages one app-wide interstitial ad through request, load, show and close. requestAd starts a
 * load and records lastRequestTime, and the load callback stamps lastShownTime and notifies the
 * unlock listeners. showAd marks the ad as shown, and closing or a failed load destroys it so the
 * next requestAd starts over. isAdReady and requestAd both refuse whenever
 * IapHelperKt.shouldShowPay is true. Only getInstance is synchronized; the other state is read and
 * written without locking.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener closeListener;
    /**
     * Set when show starts and cleared on load or destroy; while it is set, isAdReady is false, so
     * the same ad cannot be shown twice.
     */
    private boolean hasShowed;
    /**
     * Stamped in onAdLoaded, so it holds the time the current ad finished loading; isAdValid
     * measures expiry from it.
     */
    private long lastShownTime;
    /**
     * Zero until the first request, which makes requestAd skip its request-expiry check on the
     * very first call.
     */
    private long lastRequestTime;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public boolean isAdReady(Context context) {
        if (context == null) {
            return false;
        }
        if (IapHelperKt.shouldShowPay(context)) {
            return false;
        }
        // A null or unloaded ad, or one already shown, is not ready.
        return interstitialAd != null && interstitialAd.isLoaded() && !hasShowed;
    }

    public void destroyAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.destroy(activity);
            interstitialAd = null;
        }
        hasShowed = false;
    }

    public boolean isAdValid(Activity activity) {
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            return false;
        }
        // Example: with an expiry of 3,600,000 ms and a load at time T, a check at T + 3,600,001
        // destroys the ad and reports it invalid.
        if (System.currentTimeMillis() - lastShownTime > AdConfig.getAdExpireTime(activity)) {
            destroyAd(activity);
            return false;
        }
        return true;
    }

    public boolean requestAd(final Activity activity) {
        if (activity == null) {
            return false;
        }
        if (IapHelperKt.shouldShowPay(activity)) {
            return false;
        }
        // A shown ad cannot be reused, so it is dropped before checking for a fresh one.
        if (hasShowed) {
            destroyAd(activity);
            Logger2.log("SoreReplaceInterstitialAd hasShowed \uff0c destroy");
            hasShowed = false;
        }
        if (isAdValid(activity)) {
            Logger2.log("SoreReplaceInterstitialAd had Ad return");
            return true;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // An ad object that is still loading is kept until the request is older than the request
        // expiry; then it is destroyed so a new request can go out.
        if (lastRequestTime != 0L && currentTimeMillis - lastRequestTime > AdConfig.getRequestExpireTime(activity)) {
            Logger2.log("SoreReplaceInterstitialAd lastAdRequestTime expired destroy");
            destroyAd(activity);
        }
        // Reaching this point with an ad object means a load is still in progress, so a second
        // load is not started.
        if (interstitialAd != null) {
            Logger2.log("SoreReplaceInterstitialAd interstitialAD not null return");
            return true;
        }
        final AdList list = new AdList(new AdListener() {
            @Override
            public void onAdLoaded(final Context context) {
                lastShownTime = System.currentTimeMillis();
                hasShowed = false;
                // Listeners are iterated over a copy, so a callback may add listeners or call
                // release without a ConcurrentModificationException.
                for (InterstitialAdListener2 l : new ArrayList<>(listeners2)) l.onLoaded();
            }

            @Override
            public void onAdClosed(final Context context) {
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                // After closeListener, each listener hears onWatchFinish and then onUnlock, and
                // the ad is destroyed only after that.
                for (InterstitialAdListener2 l : new ArrayList<>(listeners2)) { l.onWatchFinish(); l.onUnlock(); }
                destroyAd(activity);
            }

            @Override
            public void onAdClicked(final Context context) {
            }

            @Override
            public void onAdLoadFailed(final Context context, final AdError2 error) {
                destroyAd(activity);
                for (InterstitialAdListener2 l : new ArrayList<>(listeners2)) l.onLoadFailed();
            }
        });
        // The ad object is assigned before the load starts, so requests made while it loads see it
        // at the check above.
        interstitialAd = new InterstitialAd();
        AdConfigs.addPauseAds(activity, list);
        interstitialAd.load(activity, list);
        // lastRequestTime is stamped only when a load actually starts.
        lastRequestTime = currentTimeMillis;
        return true;
    }

    public void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public void showAd(Activity activity, final FullScreenAd.ShowListener callback) {
        if (!isAdReady(activity)) {
            if (callback != null) {
                callback.onShowResult(false);
            }
            return;
        }
        // The ad is marked as shown before show is called, so a second call during display fails
        // isAdReady and reports false to its callback.
        hasShowed = true;
        interstitialAd.show(activity, shown -> {
            if (callback != null) {
                callback.onShowResult(shown);
            }
        }, AdsConfig.INSTANCE.getInterstitialShowOption(), 3000);
    }

    /** True when a loaded interstitial can be shown now (as isAdReady). */
    public boolean hasAd(Activity activity) {
        return isAdReady(activity);
    }

    /** Shows the loaded interstitial, as showAd. */
    public void show(Activity activity, FullScreenAd.ShowListener callback) {
        showAd(activity, callback);
    }

    /** What an unlock flow hears of the interstitial it falls back to (see RewardUnlockHelper). */
    public interface InterstitialAdListener2 {
        void onWatchFinish();

        void onUnlock();

        void onLoaded();

        void onLoadFailed();
    }

    private final List<InterstitialAdListener2> listeners2 = new ArrayList<>();

    public void addListener(InterstitialAdListener2 listener) {
        // Null listeners and listeners already registered (compared by equals) are ignored, so
        // each one is notified once per event.
        if (listener != null && !listeners2.contains(listener)) {
            listeners2.add(listener);
        }
    }

    public boolean isInterstitialReady(Context context) {
        return isAdReady(context);
    }

    public void showInterstitial(Activity activity, FullScreenAd.ShowListener callback) {
        showAd(activity, callback);
    }

    /** Loads an interstitial for an unlock flow; with none to be had (paid users) it says so. */
    public void loadInterstitial(Activity activity) {
        // A ready ad that has not expired is announced at once; isAdValid may also destroy an
        // expired ad here, which lets requestAd load a replacement.
        if (isAdReady(activity) && isAdValid(activity)) {
            for (InterstitialAdListener2 l : new ArrayList<>(listeners2)) l.onLoaded();
            return;
        }
        // requestAd returns false only for a null activity or when shouldShowPay is true, and
        // those callers get onLoadFailed right away; other callers hear later from the load
        // callbacks.
        if (!requestAd(activity)) {
            for (InterstitialAdListener2 l : new ArrayList<>(listeners2)) l.onLoadFailed();
        }
    }

    /** Ends an unlock flow: its listeners go; a loaded ad stays for the next page. */
    public void release(Activity activity) {
        // closeListener is left in place as well.
        listeners2.clear();
    }
}
