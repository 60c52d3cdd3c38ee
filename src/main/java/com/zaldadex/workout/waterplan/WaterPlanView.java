/*
 * The water plan UI's entry points: an intro, a tutorial, a goal dialog, embedding into a
 * FrameLayout, and an alarm-permission request that takes a Boolean result callback and a second
 * no-argument callback.
 */
package com.zaldadex.workout.waterplan;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface WaterPlanView {
    void showIntro(Context activity);

    void showTutorial(Context activity);

    void showGoalDialog(Context activity);

    void attachToLayout(Context context, FrameLayout frameLayout);

    void requestAlarmPermission(Context activity, Function1<? super Boolean, Unit> onPermissionCallback, Function0<Unit> notWorkCallback, boolean isAlarmPermission);
}
