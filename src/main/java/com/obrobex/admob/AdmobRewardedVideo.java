/*
 * Adapts an AdMob rewarded video to the mediation adapter interface. load checks its inputs,
 * copies the request extras into fields and starts AdMob initialisation; the init callback later
 * calls loadAd on the UI thread. loadAd picks the ad unit id, builds the full-screen callback and
 * the request, and hands the result to RewardedVideoLoadListener, which stores the loaded ad in
 * rewardedAd. isAdLoaded and show both depend on that field, and destroy clears it when the ad is
 * dismissed or fails to show.
 */
package com.obrobex.admob;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obrobex.baseadlib.AdLibConfig;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.AdUtils;
import unnamed.BaseMediationAdapter;

/**
 * @desc: Admob激励视频广告
 */
public class AdmobRewardedVideo extends BaseMediationAdapter {
    /**
     * Kept from load so the init runnable can pass it to loadAd once initialisation finishes.
     */
    AdConfig mediationParams;
    AdMediation.AdListener listener;
    String commonConfig;
    RewardedAd rewardedAd;
    /**
     * These extras fields are set only when the config has extras; otherwise they keep their
     * defaults (false or null) or whatever an earlier load set.
     */
    boolean childDirected;
    boolean skipInit;
    String adxId;
    String adhId;
    String adsId;
    String adcId;
    /**
     * The id that was actually requested, used by getDescription and by paid-event logging.
     */
    String adUnitId;

    @Override
    public void load(Activity activity, AdRequest adRequest, AdMediation.AdListener adListener) {
        AdLogger.getInstance().log(activity, "AdmobVideo:load");
        // All four arguments must be non-null for a load to start.
        if (activity != null && adRequest != null && adRequest.getAdConfig() != null && adListener != null) {
            listener = adListener;
            mediationParams = adRequest.getAdConfig();
            if (mediationParams.getExtras() != null) {
                childDirected = mediationParams.getExtras().getBoolean("ad_for_child");
                adxId = mediationParams.getExtras().getString("adx_id", "");
                adhId = mediationParams.getExtras().getString("adh_id", "");
                adsId = mediationParams.getExtras().getString("ads_id", "");
                adcId = mediationParams.getExtras().getString("adc_id", "");
                commonConfig = mediationParams.getExtras().getString("common_config", "");
                skipInit = mediationParams.getExtras().getBoolean("skip_init");
            }

            if (childDirected) {
                AdmobInitializer.setChildDirected();
            }
            // Loading is deferred: the init listener posts to the UI thread, and only a successful
            // init reaches loadAd.
            AdmobInitializer.init(activity, skipInit, new RewardedVideoInitListener(this, activity, adListener));
        } else {
            // Without a listener there is nowhere to report failure, so a null listener throws;
            // any other missing argument is reported as a load failure.
            if (adListener == null) {
                throw new IllegalArgumentException("AdmobVideo:Please check MediationListener is right.");
            } else {
                adListener.onAdLoadFailed(activity, new AdError2("AdmobVideo:Please check params is right."));
            }
        }
    }

    final void loadAd(Activity activity, AdConfig requestConfig){
        try {
            // pick the ad unit id that matches the common config, falling back to the default one
            String id = requestConfig.getId();
            // Priority is adx, then adc, then adh or ads by id type; an alternative wins only if
            // it is non-empty. For example, with adxId empty, adcId "X" and shouldUseAdcId true,
            // id becomes "X".
            if(!TextUtils.isEmpty(adxId) && AdUtils.shouldUseAdxId(activity, commonConfig)){
                id = adxId;
            }else if(!TextUtils.isEmpty(adcId) && AdUtils.shouldUseAdcId(activity, commonConfig)) {
                id =adcId;
            }else {
                // A type other than 1 or 2, or type 1 with an empty adhId, keeps the config's
                // default id.
                int adType = AdUtils.getAdIdType(activity, commonConfig);
                if (adType == 1) {
                    if (!TextUtils.isEmpty(adhId)) {
                        id = adhId;
                    }
                } else if (adType == 2) {
                    if (!TextUtils.isEmpty(adsId)) {
                        id = adsId;
                    }
                }
            }

            if(AdLibConfig.debug) {
                Log.e("ad_log", "AdmobVideo:id " + id);
            }

            // Stored before the request so that descriptions and paid events name the requested
            // unit.
            adUnitId = id;

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    AdLogger.getInstance().log(activity, "AdmobVideo:onAdDismissedFullScreenContent");
                    // The close is reported before destroy drops the ad reference.
                    if (listener != null) {
                        listener.onAdClosed(activity);
                    }
                    destroy(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    // Set the ad reference to null so you don't show the ad a second time.
                    super.onAdFailedToShowFullScreenContent(adError);
                    AdLogger.getInstance().log(activity, "AdmobVideo:onAdFailedToShowFullScreenContent:" + adError.getCode() + " -> " + adError.getMessage());
                    if (listener != null) {
                        // A show failure reaches the listener as a load failure, and the ad is
                        // then released.
                        listener.onAdLoadFailed(activity, new AdError2("AdmobVideo:onAdFailedToShowFullScreenContent errorCode:" + adError.getCode() + " -> " + adError.getMessage()));
                    }
                    destroy(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    AdLogger.getInstance().log(activity, "AdmobVideo:onAdShowedFullScreenContent");
                    if (listener != null) {
                        // The full-screen display is reported as the impression.
                        listener.onAdImpression(activity);
                    }
                }
            };

            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
            //设置广告Request请求
            ConsentStatus consentStatus = AdUtils.getConsentStatus(activity);
            // Non-personalised consent adds the AdMob "npa"="1" network extra; any other status
            // sends the default request.
            if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            // The application context is passed here; the result arrives asynchronously in
            // RewardedVideoLoadListener.
            RewardedAd.load(activity.getApplicationContext(), id, builder.build(), new RewardedVideoLoadListener(this, fullScreenContentCallback, activity));

        } catch (Throwable e) {
            if(listener != null) {
                listener.onAdLoadFailed(activity, new AdError2("AdmobVideo:load exception, please check log"));
            }
            AdLogger.getInstance().logException(activity, e);
        }
    }


    @Override
    public synchronized boolean isAdLoaded() {
        // True from onAdLoaded until destroy clears the field.
        return rewardedAd != null;
    }

    @Override
    public synchronized boolean show(Activity activity) {
        try {
            // Returns false when no ad is loaded or when show throws. A true result only means the
            // show was requested; a display failure arrives later through the full-screen
            // callback.
            if (rewardedAd != null) {
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem typedAmount){
                        // The reward is logged and reported with the application context, not the
                        // activity.
                        AdLogger.getInstance().log(activity.getApplicationContext(), "AdmobVideo:onRewarded");
                        if (listener != null) {
                            listener.onRewarded(activity.getApplicationContext());
                        }
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getDescription() {
        // adUnitId is still null until loadAd has run at least once.
        return "AdmobVideo@" + formatAdId(adUnitId);
    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (rewardedAd != null) {
                // The callback is detached first, so later callbacks from the released ad no
                // longer reach this adapter's listener.
                rewardedAd.setFullScreenContentCallback(null);
                rewardedAd = null;
            }
            AdLogger.getInstance().log(activity, "AdmobVideo:destroy");
        } catch (Throwable e) {
            AdLogger.getInstance().logException( activity,e);
        }
    }
}
