/*
 * Background job started by BodyProfileManager.syncWeight. It reads the latest weight record in
 * display units and passes it to GoogleFitManager.syncWeight. When a weight comes back from Fit,
 * it saves it through saveWeight, which converts it to storage units and keys it by day, then
 * calls ActionHub.publishChange; onInserted takes no action.
 */
package com.cylalor.workout.userprofile;

import android.content.Context;

import com.cylalor.fit.GoogleFitManager;
import com.cylalor.fit.WeightSyncListener;
import com.cylalor.fit.WeightInfo;

import kotlin.jvm.internal.Intrinsics;

final class WeightSyncTask implements Runnable {
    final Context context;

    WeightSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        WeightInfo weightInfo = BodyProfileManager.INSTANCE.getWeightInfo(this.context);
        GoogleFitManager.syncWeight(this.context, weightInfo, new WeightSyncListener() {
            @Override
            public void onInserted() {
            }

            @Override
            public void onWeightFromFit(WeightInfo weightInfo) {
                Intrinsics.checkNotNullParameter(weightInfo, "weightInfo");
                // The save also clears the record cache, so readers notified by publishChange
                // reparse and see the new weight.
                BodyProfileManager.INSTANCE.saveWeight(WeightSyncTask.this.context, weightInfo);
                alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub.publishChange();
            }
        });
    }
}
