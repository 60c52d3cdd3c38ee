/*
 * Background job started by BodyProfileManager.syncHeight. It reads the stored height and time and
 * passes them to GoogleFitManager.syncHeight. When a height comes back from Fit, it saves it
 * through saveHeight and then calls ActionHub.publishChange; onInserted takes no action.
 */
package com.cylalor.workout.userprofile;

import android.content.Context;

import com.cylalor.fit.GoogleFitManager;
import com.cylalor.fit.HeightSyncListener;
import com.cylalor.fit.HeightInfo;

import kotlin.jvm.internal.Intrinsics;

final class HeightSyncTask implements Runnable {
    final Context context;

    HeightSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        HeightInfo heightInfo = BodyProfileManager.INSTANCE.getHeightInfo(this.context);
        GoogleFitManager.syncHeight(this.context, heightInfo, new HeightSyncListener() {
            @Override
            public void onInserted() {
            }

            @Override
            public void onHeightFromFit(HeightInfo heightInfo) {
                Intrinsics.checkNotNullParameter(heightInfo, "heightInfo");
                // Saving comes before publishChange, so code reacting to the change reads the new
                // height from storage.
                BodyProfileManager.INSTANCE.saveHeight(HeightSyncTask.this.context, heightInfo);
                alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub.publishChange();
            }
        });
    }
}
