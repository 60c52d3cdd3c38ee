/*
 * Runnable started on its own thread by HealthDataHelper.syncWeightToFit; it reads the newest
 * weight in kg and passes it to GoogleFitManager.syncWeight, with a WeightSyncCallback for the
 * result.
 */
package com.zaldadex.workout.health;

import android.content.Context;

import com.cylalor.fit.GoogleFitManager;
import com.cylalor.fit.WeightInfo;

final class SyncWeightTask implements Runnable {
    final Context context;

    SyncWeightTask(Context context) {
        this.context = context;
    }


    @Override
    public final void run() {
        WeightInfo weightInfo = HealthDataHelper.INSTANCE.getWeightInfo();
        GoogleFitManager.syncWeight(context, weightInfo, new WeightSyncCallback());
    }
}
