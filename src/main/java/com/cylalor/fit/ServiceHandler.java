package com.cylalor.fit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of GoogleFitService: MSG_DONE (the background work ended, or the Fit
 * connection failed or was suspended) stops the service.
 */
final class ServiceHandler extends Handler {

    static final int MSG_DONE = 0;

    private final GoogleFitService service;

    ServiceHandler(GoogleFitService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DONE) {
            service.stopSelf();
        }
    }
}
