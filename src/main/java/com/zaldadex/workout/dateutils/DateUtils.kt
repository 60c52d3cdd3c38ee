package com.zaldadex.workout.dateutils

/**
 * Date helpers under the names the daily cards, charts and history call; each one is worked out by
 * TimeUtils (weeks run Sunday to Saturday, texts in AppConfig's locale).
 */
object DateUtils {

    private const val HOUR_MILLIS = 60 * 60 * 1000L

    /** "MM-dd" this year, "yyyy-MM-dd" for other years. */
    @JvmStatic
    fun formatDate(time: Long): String = TimeUtils.formatDate(time, "-", false)

    /** The day of a history entry in the locale's month-day form. */
    @JvmStatic
    fun formatDayTime(time: Long): String = TimeUtils.formatMonthDay(time)

    /** A stored duration (milliseconds, as workouts keep their times) as "mm:ss". */
    @JvmStatic
    fun formatDuration(millis: Int): String = TimeUtils.formatDuration(millis / 1000)

    @JvmStatic
    fun formatDuration(millis: Long): String = TimeUtils.formatDuration((millis / 1000).toInt())

    @JvmStatic
    fun formatMonthDay(time: Long): String = TimeUtils.formatMonthDay(time)

    @JvmStatic
    fun formatWeekRange(time: Long): String = TimeUtils.formatWeekRange(time)

    @JvmStatic
    fun getWeekRangeText(time: Long): String = TimeUtils.formatWeekRange(time)

    /** 1 for Sunday … 7 for Saturday. */
    @JvmStatic
    fun getDayOfWeek(time: Long): Int = TimeUtils.dayOfWeek(time)

    @JvmStatic
    fun getYear(time: Long): Int = TimeUtils.year(time)

    @JvmStatic
    fun getHoursAgo(time: Long): Int = TimeUtils.hoursSince(time)

    /** Anything since this time (the last hour) counts as "recent". */
    @JvmStatic
    fun getRecentStartTime(now: Long): Long = now - HOUR_MILLIS

    @JvmStatic
    fun getTodayStartTime(now: Long): Long = TimeUtils.startOfDay(now)

    /** Start of the first of the last [days] days, today included: 1 gives today, 2 yesterday. */
    @JvmStatic
    fun getDaysStartTime(now: Long, days: Int): Long = TimeUtils.startOfDay(TimeUtils.subtractDays(now, days - 1))

    @JvmStatic
    fun startOfDay(time: Long): Long = TimeUtils.startOfDay(time)

    @JvmStatic
    fun minusDays(time: Long, days: Int): Long = TimeUtils.subtractDays(time, days)

    @JvmStatic
    fun weekStart(time: Long): Long = TimeUtils.startOfWeek(time)

    @JvmStatic
    fun weekEnd(time: Long): Long = TimeUtils.endOfWeek(time)

    @JvmStatic
    fun getWeekStartTime(time: Long): Long = TimeUtils.startOfWeek(time)

    @JvmStatic
    fun getWeekEndTime(time: Long): Long = TimeUtils.endOfWeek(time)

    /** Milliseconds as minutes. */
    @JvmStatic
    fun toMinutes(millis: Long): Float = millis / 60000f

    /** Midnight of the first day of the month of time. */
    @JvmStatic
    fun monthStart(time: Long): Long = TimeUtils.startOfMonth(time)

    /** The same moment weeks weeks earlier. */
    @JvmStatic
    fun minusWeeks(time: Long, weeks: Int): Long = TimeUtils.subtractDays(time, weeks * 7)

    /** The month's title (month and year) of time, as the history shows it. */
    @JvmStatic
    fun monthOf(time: Long): String = TimeUtils.formatMonthYear(time)
}
