package com.cylalor.fit;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrobex.firebase_analytics.AppEvents;

/**
 * A Fit client of GoogleFitService that cannot connect ends the service; the error code is logged.
 */
final class FitConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    private final GoogleFitService service;

    FitConnectionFailedListener(GoogleFitService service) {
        this.service = service;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        AppEvents.logEvent(service, "GoogleFitService", "connect failed " + result.getErrorCode());
        service.handler.sendEmptyMessage(ServiceHandler.MSG_DONE);
    }
}
