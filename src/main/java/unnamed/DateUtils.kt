package unnamed

import java.util.Locale

/** Date helpers for the home screen's weekly summary, over DateHelper. */
object DateUtils {

    /** Month-and-day pattern as the locale writes it ("MMM d" in English, "d MMM" in others). */
    @JvmStatic
    fun getDatePattern(locale: Locale): String = DateHelper.getMonthDayPattern(locale)

    /** The start (00:00) of the day the time falls on, in the device's time zone. */
    @JvmStatic
    fun getDateWithTimeZone(time: Long): Long = DateHelper.startOfDay(time)
}
