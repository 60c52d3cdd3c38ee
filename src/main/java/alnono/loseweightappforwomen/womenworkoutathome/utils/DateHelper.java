/*
 * Converts between millisecond times and year-month-day strings, shifts such strings by whole
 * days, and finds the Sunday midnight that starts a time's week, all in the device's default
 * calendar.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class DateHelper {
    public static String formatDate(long ms) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(ms);
        // Calendar.MONTH is zero-based and nothing is padded, so the fifth day of January comes
        // out as year-0-5; addDays expects this same form.
        return instance.get(Calendar.YEAR) + "-" + instance.get(Calendar.MONTH) + "-" + instance.get(Calendar.DAY_OF_MONTH);
    }

    public static String addDays(String date, int days) {
        // Null, empty or dash-free input, or input that does not split into three parts, is
        // returned unchanged; a non-numeric part makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(date) && date.contains("-")) {
            String[] split = date.split("-");
            if (split != null && split.length == 3) {
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                // Adding rolls over months and years, so month 0 day 31
                // plus 1 becomes month 1 day 1.
                instance.add(Calendar.DAY_OF_MONTH, days);
                date = instance.get(Calendar.YEAR) + "-" + instance.get(Calendar.MONTH) + "-" + instance.get(Calendar.DAY_OF_MONTH);
            }
        }
        return date;
    }

    public static long startOfWeek(long currentMs) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(currentMs);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // DAY_OF_WEEK has Sunday = 1, so this steps back to Sunday. A Wednesday (4)
        // moves back 3 days.
        instance.add(Calendar.DAY_OF_MONTH, 1 - instance.get(Calendar.DAY_OF_WEEK));
        return instance.getTimeInMillis();
    }
}
