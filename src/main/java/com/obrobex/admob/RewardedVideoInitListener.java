/*
 * Receives the AdMob initialisation result and moves it onto the activity's UI thread, passing
 * along the adapter, activity and listener that load captured.
 */
package com.obrobex.admob;

import android.app.Activity;

import unnamed.AdMediation;

class RewardedVideoInitListener implements InitCallback {

    final Activity activity;
    final AdMediation.AdListener adListener;
    final AdmobRewardedVideo adRewardedVideo;

    RewardedVideoInitListener(AdmobRewardedVideo adRewardedVideo, Activity activity, AdMediation.AdListener adListener) {
        this.adRewardedVideo = adRewardedVideo;
        this.activity = activity;
        this.adListener = adListener;
    }

    @Override
    public void onInitResult(boolean success){
        // The runnable runs on the UI thread no matter which thread delivers the result.
        activity.runOnUiThread(new RewardedVideoInitRunnable(this, success));
    }

}
