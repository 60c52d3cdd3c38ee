/*
 * Continues a successful loader result on the UI thread by handing the payload to the adapter's
 * startLoad.
 */
package com.obrobex.fan;

import unnamed.AdPayload;

class LoadSuccessTask implements Runnable {
    final FanVideoLoadListener listener;
    final AdPayload payload;

    LoadSuccessTask(FanVideoLoadListener listener, AdPayload payload) {
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        FanVideoLoadListener fanVideoLoadListener = listener;
        FanVideoAdapter adapter = fanVideoLoadListener.adapter;
        // The listener is read from the adapter when the task runs, not when the result arrived.
        adapter.startLoad(fanVideoLoadListener.activity, adapter.mediationListener, payload);
    }
}
