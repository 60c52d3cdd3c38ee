/*
 * Reports a loader error to the adapter's mediation listener on the UI thread, with a fixed prefix
 * before the loader's text.
 */
package com.obrobex.fan;

import unnamed.AdError2;
import unnamed.AdMediation;

class LoadErrorTask implements Runnable {
    final FanVideoLoadListener listener;
    final String error;

    LoadErrorTask(FanVideoLoadListener listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, so once destroy has cleared it nothing is
        // reported.
        AdMediation.AdListener adListener = listener.adapter.mediationListener;
        if (adListener != null) {
            FanVideoLoadListener fanVideoLoadListener = listener;
            adListener.onAdLoadFailed(fanVideoLoadListener.activity, new AdError2("FanVideo:FAN-OB Error , " + error));
        }
    }
}
