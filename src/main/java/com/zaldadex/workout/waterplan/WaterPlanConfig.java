/*
 * Holds fixed choice lists and two number formatters used by the water plan code. The lists cover
 * goal amounts from 1000 to 5000 in steps of 250, two ranges of smaller amounts, and hours from 6
 * to 24. The getters return the shared static arrays themselves, so writing into a returned array
 * changes it for every caller.
 */
package com.zaldadex.workout.waterplan;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.jvm.internal.Intrinsics;
import unnamed.NumberUtils;

public final class WaterPlanConfig {
    public static final WaterPlanConfig INSTANCE = new WaterPlanConfig();

    private WaterPlanConfig() {
    }

    /**
     * Gives part as a percentage of total, rounded to 2 places by NumberUtils; 750 of 2000 gives
     * 37.5. A part of 0 returns 0 without dividing.
     */
    public final float percentOf(int $this$percent, int total) {
        float f = 0.00f;
        if ($this$percent != 0) {
            f = (float) NumberUtils.round((((float) $this$percent) * 100) / ((float) total), 2);
        }
        return f;
    }

    public final Integer[] getGoalAmounts() {
        return goalAmounts;
    }

    private static final Integer[] goalAmounts = {1000, 1250, 1500, 1750, 2000, 2250, 2500, 2750, 3000, 3250, 3500, 3750, 4000, 4250, 4500, 4750, 5000};

    public final Integer[] getSmallAmounts() {
        return smallAmounts;
    }

    private static final Integer[] smallAmounts = {32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160};

    public final Integer[] getMediumAmounts() {
        return mediumAmounts;
    }

    private static final Integer[] mediumAmounts = {100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900,
            950, 1000};

    public final Integer[] getDurationHours() {
        return durationHours;
    }

    private static final Integer[] durationHours = {6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24};

    public final String formatDuration(Context context, int duration) {
        Intrinsics.checkNotNullParameter(context, "context");

        // duration is read as minutes: 90 gives 1.5 and 120 gives 2.0. The value is rounded
        // HALF_UP to one decimal, and stripTrailingZeros turns 2.0 into "2".
        float hour = (float) duration * 1.0f / 60;
        BigDecimal hours = new BigDecimal(String.valueOf(hour));
        hours = hours.setScale(1, RoundingMode.HALF_UP);
        hours = hours.stripTrailingZeros();

        // The plural string is used when the unrounded hours exceed 1, as for 90 minutes; 60
        // minutes or fewer use the singular one.
        return hours.toString() + " " + context.getString(hour > 1 ? R.string.wt_hours : R.string.wt_hour);
    }
}
