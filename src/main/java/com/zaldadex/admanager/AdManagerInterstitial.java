/*
 * Loads and shows a full-screen interstitial from Google Ad Manager for the mediation layer, in
 * the same steps as RewardedVideoAdapter: load keeps the listener and config, reads the child and
 * skip-init flags, starts the AdMob initializer, and once it is ready loadAd requests the ad;
 * show presents it once, and dismissal or a failure to show calls destroy.
 */
package com.zaldadex.admanager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.obrobex.admob.AdmobInitializer;
import com.obrobex.baseadlib.AdLibConfig;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.AdUtils;
import unnamed.BaseMediationAdapter;

public final class AdManagerInterstitial extends BaseMediationAdapter {

    private final String tag = "AdManagerInterstitial";
    /**
     * Kept from load so the initializer callback can pass it to loadAd.
     */
    private AdConfig adConfig;
    private AdManagerInterstitialAd interstitialAd;
    /**
     * Both flags are set only when the config has extras; otherwise they keep their previous
     * values on this instance, false at first.
     */
    private boolean forChild;
    private boolean skipInit;
    /**
     * Starts empty so getDescription works before any request; loadAd sets it.
     */
    private String adUnitId = "";
    private AdMediation.AdListener listener;

    @Override
    public void destroy(Activity activity) {
        try {
            // Detaching the callback stops a dropped ad from reporting to this adapter; clearing
            // the field makes isAdLoaded false.
            if (interstitialAd != null) interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
            AdLogger.getInstance().log(activity, tag + ":destroy");
        } catch (Throwable e) {
            AdLogger.getInstance().logThrowable(activity, e);
        }
    }

    @Override
    public String getDescription() {
        return tag + "@" + formatAdId(adUnitId);
    }

    @Override
    public void load(Activity activity, AdRequest adRequest, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, tag + ":load");
        // Without a listener there is no one to tell, so the call throws. Otherwise the failure is
        // reported and no field is touched.
        if (activity == null || adRequest == null || adRequest.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(tag + ":Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError2(tag + ":Please check params is right."));
            }
            return;
        }
        this.listener = listener;
        adConfig = adRequest.getAdConfig();
        if (adConfig.getExtras() != null) {
            forChild = adConfig.getExtras().getBoolean("ad_for_child");
            skipInit = adConfig.getExtras().getBoolean("skip_init");
        }
        if (forChild) {
            // Called before the initializer and the request, so it comes ahead of loadAd.
            AdManagerUtil.setChildSafeRequestConfig();
        }
        // The initializer's answer is moved to the UI thread, so loadAd and the failure report run
        // there.
        AdmobInitializer.init(activity, skipInit, isInit -> activity.runOnUiThread(() -> {
            if (isInit) {
                loadAd(activity, adConfig);
            } else if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2(tag + ":Admob has not been inited or is initing"));
            }
        }));
    }

    @Override
    public synchronized boolean isAdLoaded() {
        // True from onAdLoaded until destroy clears the ad.
        return interstitialAd != null;
    }

    @Override
    public synchronized boolean show(Activity activity) {
        try {
            if (interstitialAd != null) {
                // True only means the SDK was asked to show; the outcome arrives through the
                // FullScreenContentCallback set in onAdLoaded.
                interstitialAd.show(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadAd(Activity activity, AdConfig config) {
        try {
            String id = config.getId();
            if (AdLibConfig.debug) {
                Log.e("ad_log", tag + ":id " + id);
            }
            // Saved before the request, so getDescription names this unit even when the load
            // fails.
            adUnitId = id;
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdLogger.getInstance().log(activity, tag + ":onAdDismissedFullScreenContent");
                    if (listener != null) {
                        listener.onAdClosed(activity);
                    }
                    destroy(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdLogger.getInstance().log(activity, tag + ":onAdFailedToShowFullScreenContent:" + adError.getCode() + " -> " + adError.getMessage());
                    if (listener != null) {
                        // A failure to show reaches the mediation as a load failure, followed by
                        // destroy.
                        listener.onAdLoadFailed(activity, new AdError2(tag + ":onAdFailedToShowFullScreenContent errorCode:" + adError.getCode() + " -> " + adError.getMessage()));
                    }
                    destroy(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AdLogger.getInstance().log(activity, tag + ":onAdShowedFullScreenContent");
                    if (listener != null) {
                        listener.onAdImpression(activity);
                    }
                }
            };
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
            // The extra "npa" = "1" on the AdMobAdapter bundle asks for non-personalized ads; it
            // is added only for that consent status.
            if (AdUtils.getConsentStatus(activity) == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            // The request uses the application context; the activity is used only for logging and
            // listener calls.
            AdManagerInterstitialAd.load(activity.getApplicationContext(), adUnitId, requestBuilder.build(), new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd ad) {
                    // The full-screen callback is attached only once an ad exists, so show events
                    // go to the instance that holds it.
                    interstitialAd = ad;
                    ad.setFullScreenContentCallback(fullScreenCallback);
                    AdLogger.getInstance().log(activity, tag + ":onAdLoaded");
                    if (listener != null) {
                        // No ad object is passed along; the mediation calls show on this adapter.
                        listener.onAdLoaded(activity, null);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdLogger.getInstance().log(activity, tag + ":onAdFailedToLoad:" + loadAdError.getCode() + " -> " + loadAdError.getMessage());
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2(tag + ":onAdFailedToLoad errorCode:" + loadAdError.getCode() + " -> " + loadAdError.getMessage()));
                    }
                }
            });
        } catch (Throwable e) {
            // Any throwable while building or sending the request is reported as one generic
            // failure and then logged.
            if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2(tag + ":load exception, please check log"));
            }
            AdLogger.getInstance().logThrowable(activity, e);
        }
    }
}
