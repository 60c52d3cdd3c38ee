/*
 * Formats dates with a pattern in the locale returned by AppConfig.getLocale(), and rebuilds dates
 * with chosen calendar fields replaced. withFields$default turns a bitmask of omitted arguments
 * into -1, which withFields reads as "leave unchanged". zeroTime uses that path to clear the time
 * of day. All field work goes through Calendar.getInstance, so it follows the default time zone.
 */
package com.zaldadex.workout.dateutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppConfig;
import kotlin.jvm.internal.Intrinsics;

public final class DateUtilsKt {
    public static final String format2(Date date, String pattern) {
        Intrinsics.checkParameterIsNotNull(date, "$this$dateAsString");
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        // A new SimpleDateFormat is built on every call, so no formatter state is shared between
        // callers.
        String format2 = new SimpleDateFormat(pattern, AppConfig.getLocale()).format(date);
        Intrinsics.checkExpressionValueIsNotNull(format2, "simpleDateFormat.format(this)");
        return format2;
    }

    public static Date withFields$default(Date date, int year, int month, int day, int hour, int minute, int second, int mask, Object marker) {
        // Each set bit replaces its argument with -1: bit 1 is year, 2 month, 4 day, 8 hour, 16
        // minute and 32 second. For example, a mask of 7 keeps the date part and uses the passed
        // hour, minute and second.
        return withFields(date, (mask & 1) != 0 ? -1 : year, (mask & 2) != 0 ? -1 : month, (mask & 4) != 0 ? -1 : day, (mask & 8) != 0 ? -1 : hour, (mask & 16) != 0 ? -1 : minute, (mask & 32) != 0 ? -1 : second);
    }

    // Month is 1-based; a month or day below 1 and any other value below 0 leaves that field unchanged
    public static final Date withFields(Date date, int year, int month, int day, int hour, int minute, int second) {
        Intrinsics.checkParameterIsNotNull(date, "$this$with");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        // Fields that are not set below keep the values of the input date, including its
        // milliseconds.
        calendar.setTime(date);
        if (year > -1) {
            calendar.set(Calendar.YEAR, year);
        }
        if (month > 0) {
            // Calendar months count from 0, so month 3 is stored as 2.
            calendar.set(Calendar.MONTH, month - 1);
        }
        if (day > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }
        if (hour > -1) {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        if (minute > -1) {
            calendar.set(Calendar.MINUTE, minute);
        }
        if (second > -1) {
            calendar.set(Calendar.SECOND, second);
        }
        Date time = calendar.getTime();
        Intrinsics.checkExpressionValueIsNotNull(time, "calendar.time");
        return time;
    }

    public static final Date zeroTime(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "$this$zeroTime");
        // Year, month and day are kept; hour, minute, second and millisecond become 0
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(withFields$default(date, 0, 0, 0, 0, 0, 0, 7, null));
        // withFields has no millisecond argument, so the milliseconds left from the input are
        // cleared here.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
