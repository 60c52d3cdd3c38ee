package com.zj.lib.tts;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns a stored language tag ("en", "en-US", "en_US") into a Locale; an empty tag gives the
 * default locale.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale toLocale(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return Locale.getDefault();
        }
        String[] parts = tag.split("[-_]");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * The voice locale: the stored tag, or the context's own locale when none is stored.
     */
    public static Locale getLocale(android.content.Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return context.getResources().getConfiguration().locale;
        }
        return toLocale(tag);
    }
}
