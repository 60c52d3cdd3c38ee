/*
 * Runnable started on its own thread by HealthDataHelper.syncHeightToFit; it reads the stored
 * height and passes it to GoogleFitManager.syncHeight, with a HeightSyncCallback for the result.
 */
package com.zaldadex.workout.health;

import android.content.Context;

import com.cylalor.fit.GoogleFitManager;
import com.cylalor.fit.HeightInfo;

final class SyncHeightTask implements Runnable {
    final Context context;

    SyncHeightTask(Context context) {
        this.context = context;
    }


    @Override
    public final void run() {
        HeightInfo heightInfo = HealthDataHelper.INSTANCE.getHeightInfo();
        GoogleFitManager.syncHeight(context, heightInfo, new HeightSyncCallback());
    }
}
