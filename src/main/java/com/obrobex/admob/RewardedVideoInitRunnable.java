/*
 * Runs on the UI thread after initialisation. On success it starts loadAd with the config that
 * load saved; on failure it reports a load failure to the listener captured at load time.
 */
package com.obrobex.admob;

import unnamed.AdError2;

class RewardedVideoInitRunnable implements Runnable {
    final boolean success;
    final RewardedVideoInitListener initListener;

    RewardedVideoInitRunnable(RewardedVideoInitListener initListener, boolean success) {
        this.initListener = initListener;
        this.success = success;
    }

    @Override
    public void run() {
        // load the ad only once the Admob SDK has been initialised
        if (success) {
            // The config is read from the adapter's field when this runs, not when init started.
            initListener.adRewardedVideo.loadAd(initListener.activity, initListener.adRewardedVideo.mediationParams);
        } else {
            if (initListener.adListener != null) {
                initListener.adListener.onAdLoadFailed(initListener.activity, new AdError2("AdmobVideo:Admob has not been inited or is initing"));
            }
        }
    }
}
