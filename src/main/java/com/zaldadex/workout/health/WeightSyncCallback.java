/*
 * Receives the result of a Google Fit weight sync: on success the kg weight is converted and
 * stored through HealthDataHelper.saveWeightInfo, and a failure is ignored.
 */
package com.zaldadex.workout.health;

import com.cylalor.fit.WeightCallback;
import com.cylalor.fit.WeightInfo;

import kotlin.jvm.internal.Intrinsics;

public final class WeightSyncCallback implements WeightCallback {

    WeightSyncCallback() {
    }

    @Override
    public void onFailure() {
    }


    @Override
    public void onSuccess(WeightInfo weightInfo) {
        Intrinsics.checkNotNullParameter(weightInfo, "weightInfo");

        HealthDataHelper.INSTANCE.saveWeightInfo(weightInfo);
    }
}
