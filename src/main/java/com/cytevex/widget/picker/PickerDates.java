package com.cytevex.widget.picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.AppConfig;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers to generate data for date picker columns.
 */
public final class PickerDates {

    /**
     * Generate an array of string day numbers from 1 to 31.
     */
    public static final String[] getDayNumbers() {
        String[] days = new String[31];
        for (int i = 0; i <= 30; i++) {
            // Convert i to 1 -> 31.
            days[i] = String.valueOf(i + 1);
        }
        return days;
    }

    /**
     * Generate an array of short month names from January to December.
     */
    public static final String[] getMonthNames() {
        String[] months = new String[12];
        for (int i = 1; i <= 12; i++) {
            // Index list 0 -> 11.
            months[i - 1] = getMonthNameWithDefaults$default(i, false, 1, null);
        }
        return months;
    }

    /**
     * Generate an array of Strings between range.
     *
     * @param startNum: the starting number. It is inclusive.
     * @param endNum: the ending number. It is inclusive.
     */
    public static final String[] getNumberRange(int startNum, int endNum) {
        // Both ends are inclusive, so 3..5 gives {"3", "4", "5"}. endNum must be at least startNum
        // - 1; exactly startNum - 1 yields an empty array.
        String[] range = new String[(endNum - startNum) + 1];
        if (startNum <= endNum) {
            int i = startNum;
            // The check comes before the increment, so i never steps past endNum, even when endNum
            // is Integer.MAX_VALUE.
            while (true) {
                range[i - startNum] = String.valueOf(i);
                if (i == endNum) {
                    break;
                }
                i++;
            }
        }
        return range;
    }

    /**
     * month is 1-based here (1 = January); year and month go straight into the calendar.
     */
    public static final int getDaysInMonth(int year, int month) {
        // Calendar months are 0-based and day 0 rolls back to the previous month's last day, so a
        // 1-based month lands on its own last day. (2024, 2) reads 29
        // February, giving 29.
        return new GregorianCalendar(year, month, 0).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Generate a string month name.
     *
     * @param month: the month index starting from 1 for January.
     * @param shorthand: return shorthand format or not.
     */
    public static final String getMonthName(int month, boolean shorthand) {
        Calendar calendar = Calendar.getInstance();
        // Moving to the first day before changing the month stops the date rolling over, e.g. 31
        // January set to February would land in March.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.MONTH, month - 1);

        String pattern = (shorthand) ? "MMM" : "MMMM";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, AppConfig.getLocale());
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        String format = formatter.format(calendar.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(pattern\u2026le).format(calendar.time)");
        return format;
    }

    public static String getMonthNameWithDefaults$default(int i, boolean z, int i2,
            Object obj) {
        // Bit 1 of i2 replaces z with true; obj is never read.
        if ((i2 & 1) != 0) {
            z = true;
        }
        return getMonthName(i, z);
    }
}
