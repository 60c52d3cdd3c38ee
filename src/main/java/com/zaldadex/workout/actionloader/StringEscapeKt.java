package com.zaldadex.workout.actionloader;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringEscapeKt {
    // Turns escaped newlines and quotes back into the plain characters
    public static final String unescape(String $this$strip) {
        Intrinsics.checkNotNullParameter($this$strip, "$this$strip");
        // Each pass turns one backslash pair back into its single character; any other backslash
        // sequence is left unchanged.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace($this$strip, "\\n", "\n", false), "\\'", "'", false), "\\\u2019", "\u2019", false), "\\\"", "\"", false);
    }
}
