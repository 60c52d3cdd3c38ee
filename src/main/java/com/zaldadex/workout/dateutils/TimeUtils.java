/*
 * Converts epoch-millisecond times into day, week, month and year boundaries, single calendar
 * fields, and display strings, using Calendar.getInstance and so the default time zone. Boundary
 * methods set the time to 00:00:00.000 or 23:59:59.999. Weeks run Sunday to Saturday from
 * DAY_OF_WEEK, and weekRanges, formatWeekRange and the weeks-ago methods all build on startOfWeek
 * and endOfWeek. Display methods pick a pattern, often from LocalePatterns, and pass it with a
 * Date to DateUtilsKt.format2. Each $default method decodes a bitmask of omitted arguments into
 * default values before calling the full method.
 */
package com.zaldadex.workout.dateutils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AppConfig;
import kotlin.ranges.LongRange;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class TimeUtils {
    public static final String formatMonthYearAbbrev(long time, boolean abbreviated) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        Date date = instance.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
        // The pattern is chosen for the app locale, and format2 formats with that same locale.
        return DateUtilsKt.format2(date, LocalePatterns.monthYearPattern(AppConfig.getLocale(), abbreviated));
    }


    public static final long startOfYear(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // The actual minimum of DAY_OF_YEAR is 1, so the date moves to the first day of the year
        // before the time fields are cleared.
        instance.set(Calendar.DAY_OF_YEAR, instance.getActualMinimum(Calendar.DAY_OF_YEAR));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static final long zeroTimeMillis(long time) {
        // Like startOfDay, this gives the day's midnight, down to the millisecond.
        return DateUtilsKt.zeroTime(new Date(time)).getTime();
    }

    public static final long endOfDay(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        // This is the last millisecond of the day, so an inclusive range from startOfDay to this
        // value covers the whole day.
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTimeInMillis();
    }

    public static final int dayOfMonth(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    public static final int dayOfWeek(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7; startOfWeek and endOfWeek
        // rely on this numbering.
        return instance.get(Calendar.DAY_OF_WEEK);
    }

    public static final long startOfDay(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        instance.setTimeInMillis(time);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static String formatDate$default(long time, String split, boolean withYear, int mask, Object marker) {
        // Bit 1 makes the separator "-", and bit 2 turns withYear off.
        return formatDate(time, (mask & 1) != 0 ? "-" : split, (mask & 2) != 0 ? false : withYear);
    }

    // The year is left out for dates in the current year unless withYear is set
    public static final String formatDate(long time, String split, boolean withYear) {
        String result;

        Intrinsics.checkParameterIsNotNull(split, "split");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Example: with split "/" the full pattern is "yyyy/MM/dd" and the short one is "MM/dd".
        if (withYear) {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            result = DateUtilsKt.format2(date, "yyyy" + split + "MM" + split + "dd");
        } else if (instance.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            result = DateUtilsKt.format2(date, "MM" + split + "dd");
        } else {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            result = DateUtilsKt.format2(date, "yyyy" + split + "MM" + split + "dd");
        }
        return result;
    }

    public static final String formatDuration(int total) {
        Locale locale = Locale.getDefault();
        // The default locale is set to US while the two formatters are built, then restored, so
        // both parts are formatted with US digits.
        Locale.setDefault(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Example: total 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05". The "00"
        // pattern pads to two digits but does not cut longer values, so 6000 gives "100:00".
        String format = decimalFormat.format(total / 60);
        DecimalFormat decimalFormat2 = new DecimalFormat("00");
        String format2 = decimalFormat2.format(total % 60);
        Locale.setDefault(locale);
        return format + ":" + format2;
    }

    public static final int hoursSince(long time) {
        // Integer division by 3,600,000 ms per hour truncates toward zero. For example, 5,400,000
        // ms ago gives 1, and a time in the future gives zero or a negative count.
        return (int) ((System.currentTimeMillis() - time) / 3600000);
    }

    public static final int monthOfYear(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Calendar months run from 0 to 11, so 1 is added to return 1 to 12.
        return instance.get(Calendar.MONTH) + 1;
    }

    public static final String formatMonthDay(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        Date date = instance.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
        // The month/day pattern follows the app locale's language, for example "d. MMM" for
        // German.
        return DateUtilsKt.format2(date, LocalePatterns.monthDayPattern(AppConfig.getLocale()));
    }

    public static String formatMonthYearAbbrev$default(long time, boolean abbreviated, int mask, Object marker) {
        return formatMonthYearAbbrev(time, (mask & 1) != 0 ? false : abbreviated);
    }

    public static final String formatMonthYear(long time) {
        // Mask 1 lets the default take over, so English locales always get the full month name
        // here.
        return formatMonthYearAbbrev$default(time, false, 1, null);
    }

    public static String monthName$default(long time, boolean abbreviated, int mask, Object marker) {
        return monthName(time, (mask & 1) != 0 ? false : abbreviated);
    }

    public static final String monthName(long time, boolean abbreviated) {
        String result;

        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        if (abbreviated) {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            // MMM gives the abbreviated month name and MMMM the full one, both in the app locale
            // through format2.
            result = DateUtilsKt.format2(date, "MMM");
        } else {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            result = DateUtilsKt.format2(date, "MMMM");
        }
        return result;
    }

    public static String formatDateSmart$default(long time, boolean abbreviated, int mask, Object marker) {
        return formatDateSmart(time, (mask & 1) != 0 ? false : abbreviated);
    }

    // Only the month name for the current year, otherwise month and year
    public static final String formatDateSmart(long time, boolean abbreviated) {
        String result;

        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        if (instance.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            result = monthName(time, abbreviated);
        } else {
            Date date = instance.getTime();
            Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
            // Outside the current year, the month/year pattern from LocalePatterns is used, as in
            // formatMonthYearAbbrev.
            result = DateUtilsKt.format2(date, LocalePatterns.monthYearPattern(AppConfig.getLocale(), abbreviated));
        }
        return result;
    }

    public static final long startOfMonth(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // The actual minimum of DAY_OF_MONTH is 1, so the date moves to the first of the month.
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMinimum(Calendar.DAY_OF_MONTH));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static long addDays$default(long time, int days, int mask, Object marker) {
        // Bit 1 makes days default to 1, so a mask of 1 moves to the next day.
        return addDays(time, (mask & 1) != 0 ? 1 : days);
    }

    public static final long addDays(long time, int days) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Adding to DAY_OF_WEEK moves by whole days, like DAY_OF_MONTH. It crosses week, month and
        // year boundaries and keeps the time of day.
        instance.add(Calendar.DAY_OF_WEEK, days);
        return instance.getTimeInMillis();
    }

    public static long subtractDays$default(long time, int days, int mask, Object marker) {
        return subtractDays(time, (mask & 1) != 0 ? 1 : days);
    }

    public static final long subtractDays(long time, int days) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // A negative days value moves the time forward instead.
        instance.add(Calendar.DAY_OF_WEEK, -days);
        return instance.getTimeInMillis();
    }

    public static long subtractHours$default(long time, int hours, int mask, Object marker) {
        return subtractHours(time, (mask & 1) != 0 ? 1 : hours);
    }

    public static final long subtractHours(long time, int hours) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Example: hours 3 moves the time three hours back; the $default wrapper uses 1.
        instance.add(Calendar.HOUR_OF_DAY, -hours);
        return instance.getTimeInMillis();
    }

    public static final long endOfWeekAgo(long time, int weeks) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(endOfWeek(time));
        // The move starts from this week's Saturday end. weeks 0 keeps it, and weeks 1 gives the
        // Saturday before. The time fields are set again after the move.
        instance.add(Calendar.WEEK_OF_YEAR, -weeks);
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTimeInMillis();
    }

    public static final long startOfWeekAgo(long time, int weeks) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(startOfWeek(time));
        // The same applies from Sunday midnight: weeks 2 gives the Sunday two weeks before the
        // week of time.
        instance.add(Calendar.WEEK_OF_YEAR, -weeks);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static final float minutesToHours(int minutes) {
        // Example: 90 minutes gives 1.5 hours.
        return ((float) minutes) / 60.0f;
    }

    // Start and end of each of the seven days of the week containing the given time
    public static final LongRange[] weekRanges(long time) {
        LongRange[] ranges = new LongRange[7];

        long dayStart = startOfWeek(time);
        // The first range ends at 23:59:59.999 of that Sunday.
        long dayEnd = endOfDay(dayStart);
        int i = 0;
        while (i < 7) {
            if (i > 0) {
                // Mask 1 uses the default of one day, so each pass moves both ends forward a day
                // and keeps their times. Index 0 is Sunday and index 6 is Saturday.
                dayStart = addDays$default(dayStart, 0, 1, null);           //next day
                dayEnd = addDays$default(dayEnd, 0, 1, null);//next day
            }
            ranges[i] = new LongRange(dayStart, dayEnd);
            i++;
        }
        return ranges;
    }

    // Saturday of the same week, at the end of the day
    public static final long endOfWeek(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");

        instance.setTimeInMillis(time);
        // Example: a Wednesday has DAY_OF_WEEK 4, so 7 - 4 = 3 days are added to reach Saturday.
        // On a Saturday nothing is added.
        instance.add(Calendar.DAY_OF_MONTH, 7 - instance.get(Calendar.DAY_OF_WEEK));
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        return instance.getTimeInMillis();
    }

    public static final String formatWeekRange(long time) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Both ends go through formatMonthDay, so the text is two month/day strings joined by " -
        // " in the app locale's pattern.
        String format = String.format("%s - %s", Arrays.copyOf(new Object[]{formatMonthDay(startOfWeek(time)), formatMonthDay(endOfWeek(time))}, 2));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    // Sunday of the same week, at the start of the day
    public static final long startOfWeek(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        instance.setTimeInMillis(time);
        // Example: a Wednesday (4) adds 1 - 4 = -3 days, back to Sunday; a Sunday (1) adds 0.
        instance.add(Calendar.DAY_OF_MONTH, 1 - instance.get(Calendar.DAY_OF_WEEK));
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    public static final int year(long time) {
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        instance.setTimeInMillis(time);
        return instance.get(Calendar.YEAR);
    }
}
