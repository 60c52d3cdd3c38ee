/*
 * Static helpers for reminder scheduling and display: a timestamp for a clock time today, the same
 * local time one day later, a readable date-time string, and a randomly chosen reminder message
 * resource. Each time method builds its own Calendar in the device's default time zone, so results
 * follow local time. The formatter is the only shared state.
 */
package com.zaldadex.workout.waterplan.reminder;

import com.zaldadex.workout.waterplan.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class ReminderUtils {
    /**
     * The fixed English locale keeps the output the same whatever the device language. The time
     * zone is the device default.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    /**
     * Returns the same local clock time on the following calendar day as the given timestamp.
     */
    public static final long getNextDayMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        calendar.setTimeInMillis(timeMillis);
        // Adding one day rolls over month and year ends and keeps the
        // local clock time, so across a DST change the result is not always 86,400,000 ms later.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Picks uniformly from fourteen message string resources using Kotlin's default random source.
     * The list is rebuilt on each call, so the picks do not depend on each other.
     */
    public static final int pickDrinkWaterResId() {
        return CollectionsKt.random(ArraysKt.toMutableList(new Integer[]{Integer.valueOf((int) R.string.drink_water_1), Integer.valueOf((int) R.string.drink_water_2), Integer.valueOf((int) R.string.drink_water_3), Integer.valueOf((int) R.string.drink_water_4), Integer.valueOf((int) R.string.drink_water_5), Integer.valueOf((int) R.string.drink_water_6), Integer.valueOf((int) R.string.drink_water_7), Integer.valueOf((int) R.string.drink_water_8), Integer.valueOf((int) R.string.drink_water_9), Integer.valueOf((int) R.string.drink_water_10), Integer.valueOf((int) R.string.drink_water_11), Integer.valueOf((int) R.string.drink_water_12), Integer.valueOf((int) R.string.drink_water_13), Integer.valueOf((int) R.string.drink_water_14)}), Random.Default).intValue();
    }

    /**
     * Produces year-month-day followed by 24-hour hour:minute, with seconds dropped. Any exception
     * while formatting returns an empty string instead of propagating.
     */
    public static final String formatDateTime(long timeMillis) {
        String str;
        try {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.setTimeInMillis(timeMillis);
            str = dateFormat.format(calendar.getTime());
            Intrinsics.checkNotNullExpressionValue(str, "dateFormat.format(calendar.time)");
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Starts from the current instant and replaces only the clock fields, giving today's date at
     * hour:minute:00.000 local time. Passing the result to getNextDayMillis gives the following
     * day's occurrence.
     */
    public static final long getTodayMillisAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // The date stays today even
        // if that time has passed, and lenient Calendar rolls values over, so hour 25 gives 01:00
        // tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds makes calls with the same arguments on the same day
        // return equal values.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        return calendar.getTimeInMillis();
    }

}
