/*
 * Receives FanAdLoader's result for one FanVideoAdapter and moves it to the UI thread by posting a
 * LoadSuccessTask or a LoadErrorTask. A result that arrives after the adapter was destroyed is
 * dropped.
 */
package com.obrobex.fan;

import android.app.Activity;

import unnamed.AdPayload;
import unnamed.FanLoadCallback;

class FanVideoLoadListener implements FanLoadCallback {
    final FanVideoAdapter adapter;
    final Activity activity;

    FanVideoLoadListener(FanVideoAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdPayload payload) {
        if (!adapter.destroyed) {
            activity.runOnUiThread(new LoadSuccessTask(this, payload));
        }
    }

    @Override
    public void onAdError(String error) {
        if (!adapter.destroyed) {
            activity.runOnUiThread(new LoadErrorTask(this, error));
        }
    }
}
