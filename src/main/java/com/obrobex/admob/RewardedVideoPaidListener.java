/*
 * Forwards each paid event of the rewarded ad to AdmobInitializer.logPaidEvent, together with the
 * adapter's unit id, the response id, the "AdmobVideo" label and the common config.
 */
package com.obrobex.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

class RewardedVideoPaidListener implements OnPaidEventListener {
    final RewardedVideoLoadListener loadListener;

    RewardedVideoPaidListener(RewardedVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onPaidEvent(AdValue adValue){
        // The ad is read from the adapter when the event fires; the response id is empty when no
        // response info is available.
        AdmobInitializer.logPaidEvent(loadListener.activity, adValue, loadListener.adRewardedVideo.adUnitId, loadListener.adRewardedVideo.rewardedAd.getResponseInfo() != null ?loadListener.adRewardedVideo.rewardedAd.getResponseInfo().getResponseId() : "", "AdmobVideo", loadListener.adRewardedVideo.commonConfig);
    }

}
