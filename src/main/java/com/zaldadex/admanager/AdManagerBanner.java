/*
 * Loads an anchored adaptive banner through the Mobile Ads AdManagerAdView and reports its events
 * to a mediation listener. load checks its arguments, stores the listener and config, may apply
 * child-directed request settings, then starts an initializer. The initializer's callback moves to
 * the UI thread and, on success, runs loadBannerAd. loadBannerAd builds the view, sizes it to the
 * screen width, sets the unit id, requests an ad (non-personalized when consent says so) and
 * forwards SDK events to the listener. pause, resume and destroy act on the view only if one
 * exists.
 */
package com.zaldadex.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import unnamed.AdError2;
import unnamed.AdConfig;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.AdUtils;
import unnamed.BaseAdBanner;

public final class AdManagerBanner extends BaseAdBanner {

    /**
     * Set by each valid load call. The SDK callbacks read this field when they fire, so a later
     * load redirects events from an earlier view.
     */
    private AdMediation.AdListener listener;

    /**
     * Null before loadBannerAd runs and again after destroy, so every use checks for null first.
     */
    private AdManagerAdView adView;
    private final String logTag = "AdManagerBanner";
    /**
     * Empty until loadBannerAd copies the config id, so getDescription before a load formats an
     * empty id.
     */
    private String adUnitId = "";
    /**
     * Only overwritten when the config has extras, so a true value from an earlier load carries
     * over to a call whose config has no extras.
     */
    private boolean forChild;
    private boolean skipInit;
    private AdConfig adConfig;

    @Override
    public void destroy(Activity activity) {
        // Detaching the listener before destroying keeps late SDK callbacks from reaching the
        // mediation listener.
        BaseAdView view = adView;
        if (view != null) {
            view.setAdListener(null);
        }

        view = adView;
        if (view != null) {
            view.destroy();
        }

        // Clearing the field makes pause, resume and a second destroy do nothing.
        adView = null;
        AdLogger.getInstance().log(activity, logTag + ":destroy");
    }

    @Override
    public String getDescription() {
        return logTag + '@' + this.formatAdId(adUnitId);
    }

    @Override
    public void load(Activity activity, AdRequest request, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, logTag + ":load");
        // A missing listener throws, because there is nowhere to report to. Any other missing
        // argument becomes a load failure on the listener, and nothing is loaded.
        if (activity == null || request == null || request.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(logTag + ":Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError2(logTag + ":Please check params is right."));
            }
        } else {
            this.listener = listener;
            this.adConfig = request.getAdConfig();

            if (adConfig.getExtras() != null) {
                this.forChild = adConfig.getExtras().getBoolean("ad_for_child");
                // Read but not used here
                adConfig.getExtras().getString("common_config", "");
                this.skipInit = adConfig.getExtras().getBoolean("skip_init");
            }

            // The child-safe settings change the global request configuration before init, so they
            // apply to every later request in the process, not just this banner.
            if (this.forChild) {
                AdManagerUtil.setChildSafeRequestConfig();
            }

            // The result comes back through InitCallback, which switches to the UI thread before
            // loading.
            com.obrobex.admob.AdmobInitializer.init(activity, skipInit, new InitCallback(activity, listener));
        }
    }

    @Override
    public void pause() {
        BaseAdView view = adView;
        if (view != null) {
            view.pause();
        }
    }

    @Override
    public void resume() {
        BaseAdView view = adView;
        if (view != null) {
            view.resume();
        }

    }

    /**
     * The width passed is the screen width in dp: 1080 px at density 2.625 gives 411.43, truncated
     * to 411. The SDK then picks the banner height for that width in the current orientation.
     */
    private final AdSize getAdSize(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Screen width in dp
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        AdLogger.getInstance().log(activity, adSize.getWidthInPixels(activity) + " # " + adSize.getHeightInPixels(activity));
        AdLogger.getInstance().log(activity, adSize.getWidth() + " # " + adSize.getHeight());
        return adSize;
    }

    private final void loadBannerAd(Activity activity, AdConfig adConfig) {
        try {
            Context appContext = activity.getApplicationContext();
            // The view is built on the application context, while the sizing below still reads the
            // activity's display metrics.
            adView = new AdManagerAdView(appContext);
            AdManagerAdView view = adView;
            if (view != null) {
                view.setAdSizes(this.getAdSize(activity));
            }

            String id = adConfig.getId();
            if (com.obrobex.baseadlib.AdLibConfig.debug) {
                Log.e("ad_log", logTag + ":id " + id);
            }

            // Recording the id lets getDescription name the unit that was actually requested.
            this.adUnitId = id;
            BaseAdView baseView = adView;
            if (baseView != null) {
                baseView.setAdUnitId(id);
            }

            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
            // The "npa"="1" extra asks the AdMob adapter for non-personalized ads only when the
            // stored consent is NON_PERSONALIZED. Any other status sends a plain request.
            if (AdUtils.getConsentStatus(activity) == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            AdManagerAdView bannerView = adView;
            if (bannerView != null) {
                bannerView.loadAd(requestBuilder.build());
            }

            baseView = adView;
            if (baseView != null) {
                baseView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLogger.getInstance().log(activity, logTag + ":onAdClicked");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLogger.getInstance().log(activity, logTag + ":onAdClosed");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failure is reported twice: to the mediation listener as an AdError2
                        // carrying the code and message, and to the logger with the same details.
                        AdMediation.AdListener mediationListener = listener;
                        if (mediationListener != null) {
                            mediationListener.onAdLoadFailed(activity, new AdError2(logTag + ":onAdFailedToLoad, errorCode : " + loadAdError.getCode() + " -> " + loadAdError.getMessage()));
                        }


                        AdLogger adLogger = AdLogger.getInstance();
                        String logTag = AdManagerBanner.this.logTag;
                        StringBuilder errorMsg = new StringBuilder();
                        errorMsg.append(logTag);
                        errorMsg.append(":onAdFailedToLoad errorCode:");
                        errorMsg.append(loadAdError.getCode());
                        errorMsg.append(" -> ");
                        errorMsg.append(loadAdError.getMessage());
                        adLogger.log(activity, errorMsg.toString());

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        AdMediation.AdListener mediationListener = listener;
                        if (mediationListener != null) {
                            mediationListener.onAdImpression(activity);
                        }

                        AdLogger.getInstance().log(activity, logTag + ":onAdImpression");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (listener != null) {
                            // Hands the caller the same view this object keeps, so pause, resume
                            // and destroy here still act on what the caller shows.
                            listener.onAdLoaded(activity, adView);
                        }

                        AdLogger.getInstance().log(activity, logTag + ":onAdLoaded");
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLogger.getInstance().log(activity, logTag + ":onAdOpened");
                        AdMediation.AdListener mediationListener = listener;
                        if (mediationListener != null) {
                            mediationListener.onAdOpened(activity);
                        }

                    }
                });
            }
        } catch (Throwable throwable) {
            // Any throwable from building, sizing or requesting becomes one generic load failure.
            // The details go only to logThrowable.
            AdMediation.AdListener mediationListener;
            if (listener != null) {
                mediationListener = listener;
                mediationListener.onAdLoadFailed(activity, new AdError2(logTag + ":load exception, please check log"));
            }

            AdLogger.getInstance().logThrowable(activity, throwable);
        }

    }

    /**
     * Captures the activity and listener of the load call that started init. The failure path uses
     * this captured listener, while the success path reads the outer adConfig field.
     */
    private final class InitCallback implements com.obrobex.admob.InitCallback {
        final Activity activity;
        final AdMediation.AdListener listener;

        @Override
        public final void onInitResult(boolean success) {
            // runOnUiThread runs the load on the main thread, where views must be created,
            // whatever thread reports the result.
            activity.runOnUiThread(new LoadRunnable(success));
        }

        InitCallback(Activity activity, AdMediation.AdListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        private final class LoadRunnable implements Runnable {
            final boolean success;

            @Override
            public final void run() {
                if (success) {
                    // Uses the outer adConfig field, meaning the config from the most recent load
                    // call.
                    loadBannerAd(activity, adConfig);
                } else {
                    AdMediation.AdListener initListener = listener;
                    if (initListener != null) {
                        // A false result covers both a failed and an unfinished init. It is
                        // reported once, with no retry.
                        initListener.onAdLoadFailed(activity, new AdError2(logTag + ":Admob has not been inited or is initing"));
                    }
                }

            }

            LoadRunnable(boolean success) {
                this.success = success;
            }
        }
    }
}
