/*
 * Receives the outcome of RewardedAd.load. A failure is forwarded to the adapter's listener with
 * AdMob's code and message. On success it stores the ad in the adapter, attaches the full-screen
 * callback built in loadAd, notifies the listener and then attaches a paid-event listener.
 */
package com.obrobex.admob;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import unnamed.AdError2;
import unnamed.AdLogger;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardedVideoLoadListener extends RewardedAdLoadCallback {

    final FullScreenContentCallback fullScreenCallback;
    final AdmobRewardedVideo adRewardedVideo;
    final Activity activity;

    RewardedVideoLoadListener(AdmobRewardedVideo adRewardedVideo, FullScreenContentCallback fullScreeCallback, Activity activity) {
        this.adRewardedVideo = adRewardedVideo;
        this.fullScreenCallback = fullScreeCallback;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError){
        super.onAdFailedToLoad(loadAdError);
        // Nothing is stored on failure, so isAdLoaded stays false.
        AdLogger.getInstance().log(activity, "AdmobVideo:onAdFailedToLoad:" + loadAdError.getCode() + " -> " + loadAdError.getMessage());
        if (adRewardedVideo.listener != null) {
            adRewardedVideo.listener.onAdLoadFailed(activity, new AdError2("AdmobVideo:onAdFailedToLoad errorCode:" + loadAdError.getCode() + " -> " + loadAdError.getMessage()));
        }
    }

    @Override
    public void onAdLoaded(RewardedAd ad){
        super.onAdLoaded(ad);
        // Storing the ad makes isAdLoaded true and lets show display it.
        adRewardedVideo.rewardedAd = ad;

        // Attaching the callback here lets dismissal and show failures reach the listener and
        // release the ad.
        ad.setFullScreenContentCallback(fullScreenCallback);
        AdLogger.getInstance().log(activity, "AdmobVideo:onAdLoaded");
        if (adRewardedVideo.listener != null) {
            // No ad object is passed along; the loaded ad stays inside the adapter.
            adRewardedVideo.listener.onAdLoaded(activity, null);
            if (adRewardedVideo.rewardedAd != null) {
                // The paid listener is attached only when a listener exists and the ad has not
                // already been cleared.
                adRewardedVideo.rewardedAd.setOnPaidEventListener(new RewardedVideoPaidListener(this));
            }
        }
    }
}
