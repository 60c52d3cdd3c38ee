package com.cytevex.widget.workoutchart;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Labels for the week chart's x axis.
 */
public final class DebugPresenter {
    private DebugPresenter() {
    }

    /** The short weekday name for a Calendar.DAY_OF_WEEK value (1 = Sunday … 7 = Saturday), as the
     *  chart's bars use them; any other value gives "". */
    public static String formatDayLabel(int dayOfWeek) {
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        if (dayOfWeek < 1 || dayOfWeek >= names.length) {
            return "";
        }
        return names[dayOfWeek];
    }
}
