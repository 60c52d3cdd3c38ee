package com.cylalor.workout.userprofile;

import android.content.Context;

import com.cylalor.fit.GoogleFitManager;
import com.cylalor.fit.WeightCallback;
import com.cylalor.fit.WeightInfo;

import unnamed.Intrinsics;

/**
 * Reads the newest local weight and sends it to GoogleFitManager on a worker thread.
 */
final class WeightSyncTask implements Runnable {
    final Context context;

    WeightSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        WeightInfo weightInfo = BodyProfileManager.INSTANCE.getWeightInfo(this.context);
        GoogleFitManager.syncWeight(this.context, weightInfo, new WeightCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(WeightInfo weightInfo) {
                Intrinsics.e(weightInfo, "weightInfo");
                BodyProfileManager.INSTANCE.saveWeight(WeightSyncTask.this.context, weightInfo);
            }
        });
    }
}
