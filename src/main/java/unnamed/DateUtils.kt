package unnamed

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Locale

/** Date helpers for the home screen's weekly summary. */
object DateUtils {

    /** Month-and-day pattern as the locale writes it ("MMM d" in English, "d MMM" in others). */
    @JvmStatic
    fun getDatePattern(locale: Locale): String = DateFormat.getBestDateTimePattern(locale, "MMMd")

    /** The start (00:00) of the day the time falls on, in the device's time zone. */
    @JvmStatic
    fun getDateWithTimeZone(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
