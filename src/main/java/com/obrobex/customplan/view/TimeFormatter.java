package com.obrobex.customplan.view;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

import com.obrobex.customplan.R;

/** Times of the custom-plan screens: "00:20" for a count of seconds, "12 mins" for a plan. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** Seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String format(int seconds) {
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return format(seconds);
    }

    /** A plan's length from milliseconds, in whole minutes rounded up. */
    public static String formatDuration(Context context, long millis) {
        long minutes = (millis + 59999) / 60000;
        return minutes + " " + context.getString(R.string.cp_mins);
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
