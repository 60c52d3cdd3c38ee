/*
 * Formats a minute and second pair as zero-padded, colon-separated text; for example, 5 and 7 give
 * "05:07".
 */
package com.zaldadex.workout.waterplan;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TimeFormatter {
    public static final String formatTime(int minute, int second) {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String format = "%02d:%02d";
        Object[] objArr = new Object[]{Integer.valueOf(minute), Integer.valueOf(second)};
        // The fixed English locale gives ASCII digits whatever the device language. Values of 100
        // or more print in full, so 125 and 7 give "125:07".
        String format2 = String.format(Locale.ENGLISH, format, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
        return format2;
    }
}
