/*
 * A one-method callback that receives a Context, named show.
 */
package com.zaldadex.workout.waterplan;

import android.content.Context;

public interface WaterPlanListener {
    void show(Context activity);
}
