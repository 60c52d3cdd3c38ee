package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day arithmetic and date patterns in the device's time zone: a day starts at local midnight and
 * "day" values are that midnight in epoch milliseconds.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /** Local midnight of the day holding the time. */
    public static long startOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getDayStart(long timeMillis) {
        return startOfDay(timeMillis);
    }

    public static long truncateToDay(long timeMillis) {
        return startOfDay(timeMillis);
    }

    public static long normalizeTime(long timeMillis) {
        return startOfDay(timeMillis);
    }

    /** The day of the time, as its local midnight in epoch milliseconds (the form records are keyed by). */
    public static long toEpochDay(long timeMillis) {
        return startOfDay(timeMillis);
    }

    /** Start of today: the beginning of the span counted as "today's" workouts. */
    public static long getStartTime() {
        return startOfDay(System.currentTimeMillis());
    }

    /** The current time in epoch milliseconds: the session stores it as a finished workout's end time. */
    public static long getYear() {
        return System.currentTimeMillis();
    }

    /** Whole calendar days from the first time's day to the second's (negative when it is earlier). */
    public static int daysBetween(long fromMillis, long toMillis) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(startOfDay(fromMillis));
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(startOfDay(toMillis));
        long offsetFrom = from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long offsetTo = to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        long diff = (to.getTimeInMillis() + offsetTo) - (from.getTimeInMillis() + offsetFrom);
        return (int) Math.round(diff / 86400000.0);
    }

    public static boolean isThisYear(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Days in the month (month zero-based, as Calendar.MONTH). */
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** A time stored as UTC wall-clock time, moved to the same wall-clock time in the local zone. */
    public static long utcTimeToLocalTime(long utcMillis) {
        return utcMillis - TimeZone.getDefault().getOffset(utcMillis);
    }

    public static long getDateWithTimeZone(long utcMillis) {
        return utcTimeToLocalTime(utcMillis);
    }

    /** The locale's pattern for month and day (e.g. "MMM d" in English). */
    public static String getMonthDayPattern(Locale locale) {
        return DateFormat.getBestDateTimePattern(locale, "MMMd");
    }

    /** The locale's pattern for year, month and day (e.g. "MMM d, yyyy" in English). */
    public static String getDatePattern(Locale locale) {
        return DateFormat.getBestDateTimePattern(locale, "yyyyMMMd");
    }

    public static SimpleDateFormat getDateFormat(Locale locale) {
        return new SimpleDateFormat(getDatePattern(locale), locale);
    }

    /** Short month name of the time (e.g. "Mar"), with the year added when it is not this year. */
    public static String formatMonthLabel(Context context, long timeMillis, Locale locale) {
        String pattern = DateFormat.getBestDateTimePattern(locale, isThisYear(timeMillis) ? "MMM" : "MMMyyyy");
        return new SimpleDateFormat(pattern, locale).format(timeMillis);
    }

    /**
     * A local time as the UTC wall-clock time it is stored under (the inverse of
     * utcTimeToLocalTime), e.g. the default birth date kept in the profile.
     */
    public static long toMillis(long localMillis) {
        return localMillis + TimeZone.getDefault().getOffset(localMillis);
    }
}
