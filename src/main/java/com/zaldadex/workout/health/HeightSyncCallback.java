/*
 * Receives the result of a Google Fit height sync: on success the returned height is saved through
 * HealthDataHelper.saveHeightInfo, and a failure is ignored.
 */
package com.zaldadex.workout.health;

import com.cylalor.fit.HeightCallback;
import com.cylalor.fit.HeightInfo;

import kotlin.jvm.internal.Intrinsics;

public final class HeightSyncCallback implements HeightCallback {

    HeightSyncCallback() {
    }

    @Override
    public void onFailure() {
    }


    @Override
    public void onSuccess(HeightInfo heightInfo) {
        Intrinsics.checkNotNullParameter(heightInfo, "heightInfo");

        HealthDataHelper.INSTANCE.saveHeightInfo(heightInfo);
    }
}
