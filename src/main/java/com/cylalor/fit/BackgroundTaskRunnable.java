package com.cylalor.fit;

import com.obrobex.firebase_analytics.AppEvents;

/**
 * The work of GoogleFitService once connected: writes the workouts not yet in Fit (WorkoutSyncTask,
 * run on this thread) and then stops the service, whatever the outcome.
 */
final class BackgroundTaskRunnable implements Runnable {

    private final GoogleFitService service;

    BackgroundTaskRunnable(GoogleFitService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new WorkoutSyncTask(service, new SyncCallback() {
            @Override
            public void onNoData() {
                done("no data");
            }

            @Override
            public void onSuccess() {
                done("success");
            }

            @Override
            public void onError(String msg) {
                done("error, " + msg);
            }
        }).run();
    }

    private void done(String result) {
        AppEvents.logEvent(service, "GoogleFitService", result);
        service.handler.sendEmptyMessage(ServiceHandler.MSG_DONE);
    }
}
