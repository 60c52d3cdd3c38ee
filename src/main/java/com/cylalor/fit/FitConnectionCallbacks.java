package com.cylalor.fit;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.obrobex.firebase_analytics.AppEvents;

/**
 * Once the Fit client of GoogleFitService is connected its background work starts; a suspended
 * connection ends the service.
 */
final class FitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    private final GoogleFitService service;

    FitConnectionCallbacks(GoogleFitService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        AppEvents.logEvent(service, "GoogleFitService", "connected");
        service.startBackgroundTask();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        AppEvents.logEvent(service, "GoogleFitService", "suspended " + cause);
        service.handler.sendEmptyMessage(ServiceHandler.MSG_DONE);
    }
}
