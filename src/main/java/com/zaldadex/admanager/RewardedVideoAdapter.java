/*
 * Loads and shows a rewarded full-screen ad for a mediation layer, reporting each stage to an
 * AdMediation.AdListener. load checks its arguments, keeps the listener and config, reads the
 * child and skip-init flags from the extras, and starts the AdMob initializer. When that finishes,
 * InitCallback moves to the UI thread and either calls loadAd or reports failure. loadAd builds
 * the request, stores the returned ad in rewardedAd and attaches the full-screen callback to it.
 * show presents that ad, and dismissal or a failure to show calls destroy, which clears rewardedAd
 * so isAdLoaded turns false again.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obrobex.admob.AdmobInitializer;
import com.obrobex.baseadlib.AdLibConfig;

import unnamed.AdConfig;
import unnamed.AdRequest;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdUtils;
import unnamed.BaseMediationAdapter;
import unnamed.AdError2;

public final class RewardedVideoAdapter extends BaseMediationAdapter {

    private final String tag = "AdManagerVideo";
    /**
     * Set by load and read later by InitResultRunnable through the adapter, so a second load
     * before init completes makes loadAd use the newer config.
     */
    private AdConfig adConfig;
    /**
     * Non-null only between a successful load and destroy. isAdLoaded and show both depend on this
     * single reference.
     */
    private RewardedAd rewardedAd;
    private boolean forChild;
    private boolean skipInit;
    private String adUnitId = "";
    /**
     * Callbacks read this field when an event fires, not when they were created, so a later load
     * also redirects events from an ad loaded earlier.
     */
    private AdMediation.AdListener listener;

    @Override
    public void destroy(Activity activity) {
        try {
            // Passes null to the same method loadAd uses to attach the full-screen callback,
            // before the reference is dropped.
            if(rewardedAd != null) rewardedAd.setFullScreenContentCallback(null);
            rewardedAd = null;
            AdLogger.getInstance().log(activity, tag + ":destroy");
        } catch (Throwable e) {
            AdLogger.getInstance().logThrowable(activity,e);
        }
    }

    @Override
    public String getDescription() {
        return tag + "@" + formatAdId(adUnitId);
    }

    @Override
    public void load(Activity activity, AdRequest adRequest, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, tag + ":load");


        // A null listener throws because there is nothing to report the failure to. Any other
        // missing argument is reported through onAdLoadFailed, and loading stops.
        if(activity == null || adRequest == null || adRequest.getAdConfig() == null || listener == null){
            if (listener == null) {
                throw new IllegalArgumentException(tag + ":Please check MediationListener is right.");
            }else{
                listener.onAdLoadFailed(activity, new AdError2(tag + ":Please check params is right."));
            }
            return;
        }
        this.listener = listener;
        adConfig = adRequest.getAdConfig();

        // These fields are not reset, so a load without extras keeps the flags from the previous
        // load.
        if(adConfig.getExtras() != null){
            forChild = adConfig.getExtras().getBoolean("ad_for_child");
            adConfig.getExtras().getString("common_config", "");
            skipInit = adConfig.getExtras().getBoolean("skip_init");
        }

        if(forChild){
            AdManagerUtil.setChildSafeRequestConfig();
        }

        // Nothing is requested yet. Loading resumes only in InitCallback once initialization
        // reports its result.
        AdmobInitializer.init(activity, skipInit, new InitCallback(this,activity,listener));
    }

    @Override
    public synchronized boolean isAdLoaded() {
        return rewardedAd != null;
    }

    @Override
    public synchronized boolean show(Activity activity) {
        try{
            // Returns true only when an ad was held and handing it the activity did not throw.
            // Otherwise the exception is printed and false is returned.
            if(rewardedAd != null){
                if(rewardedAd != null){
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public final void onUserEarnedReward(RewardItem rewardItem) {
                            // The application context is used for logging and onRewarded, rather
                            // than the activity passed to show.
                            AdLogger.getInstance().log(activity.getApplicationContext(),tag + ":onRewarded");
                            if (listener != null) {
                                listener.onRewarded(activity.getApplicationContext());
                            }
                        }
                    });
                }
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private final void loadAd(Activity activity, AdConfig config) {
        try{
            String id = config.getId();


            if(AdLibConfig.debug) {
                Log.e("ad_log", tag + ":id " + id);
            }

            // Stored before the request is built so that getAdIdInfo reports this id from now on.
            adUnitId = id;

            // Shared by every event of this ad. Both dismissal and a failure to show end in
            // destroy, so the ad is never shown twice.
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    AdLogger.getInstance().log(activity, tag + ":onAdDismissedFullScreenContent");
                    if(listener != null){
                        listener.onAdClosed(activity);
                    }
                    destroy(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    AdLogger.getInstance().log(activity, tag + ":onAdFailedToShowFullScreenContent:" + adError.getCode() + " -> " + adError.getMessage());
                    if(listener != null){
                        // A failure to show is reported through onAdLoadFailed, so the listener
                        // sees it the same way as a failed load.
                        listener.onAdLoadFailed(activity, new AdError2(tag + ":onAdFailedToShowFullScreenContent errorCode:" + adError.getCode() + " -> " + adError.getMessage()));
                    }
                    destroy(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AdLogger.getInstance().log(activity, tag + ":onAdShowedFullScreenContent");
                    if(listener != null){
                        listener.onAdImpression(activity);
                    }
                }
            };

            AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
            // request non-personalized ads when the user has not consented to personalization
            if(AdUtils.getConsentStatus(activity) == ConsentStatus.NON_PERSONALIZED){
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            RewardedAd.load(activity.getApplicationContext(),adUnitId, adRequest.build(), new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    super.onAdLoaded(ad);
                    // Assigned before the listener is told, so isAdLoaded already returns true
                    // inside onAdLoad.
                    rewardedAd = ad;
                    RewardedAd ra = rewardedAd;
                    if (ra != null) {
                        ra.setFullScreenContentCallback(fullScreenCallback);
                    }
                    AdLogger.getInstance().log(activity, tag + ":onAdLoaded");
                    if(listener != null){
                        listener.onAdLoaded(activity,null);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    AdLogger.getInstance().log(activity, tag + ":onAdFailedToLoad:" + loadAdError.getCode() + " -> " + loadAdError.getMessage());
                    if(listener != null){
                        listener.onAdLoadFailed(activity, new AdError2(tag + ":onAdFailedToLoad errorCode:" + loadAdError.getCode() + " -> " + loadAdError.getMessage()));
                    }
                }
            });
        }catch (Throwable e){
            // Any throwable while building or sending the request becomes one generic failure
            // message. The details go only to the logger.
            if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2(tag + ":load exception, please check log"));
            }
            AdLogger.getInstance().logThrowable(activity,e);
        }
    }




    /**
     * Keeps the adapter, activity and listener from the load call that created it, so a failure is
     * reported to that load's listener.
     */
    private final class InitCallback implements com.obrobex.admob.InitCallback {

        InitCallback(RewardedVideoAdapter adapter,Activity activity, AdMediation.AdListener listener) {
            this.adapter = adapter;
            this.activity = activity;
            this.listener = listener;
        }


        @Override
        public final void onInitResult(boolean isInit) {
            // The result is posted to the activity's UI thread, so loadAd and the failure report
            // both run there, whatever thread calls onInitComplete.
            activity.runOnUiThread((Runnable)(new InitResultRunnable(this, isInit)));
        }

        private final class InitResultRunnable implements Runnable {
            @Override
            public final void run() {
                if (isInit) {
                    // Reads the adapter's current adConfig at run time rather than a copy taken in
                    // load.
                    adapter.loadAd(activity, adapter.adConfig);
                } else {
                    // Uses the listener captured by InitCallback, not the adapter's field.
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2(adapter.tag  + ":Admob has not been inited or is initing"));
                    }
                }

            }

            InitResultRunnable(InitCallback cb, boolean isInit) {
                this.cb = cb;
                this.isInit = isInit;
            }

            private final boolean isInit;
            private final InitCallback cb;
        }

        private final RewardedVideoAdapter adapter;
        private final Activity activity;
        private final AdMediation.AdListener listener;

    }


}
