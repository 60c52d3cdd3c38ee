package com.zaldadex.workout.dateutils

/** Midnight at the start of this time's day. */
fun Long.startOfDay(): Long = TimeUtils.startOfDay(this)

/** The short month name of this time ("Dec"). */
fun Long.formatMonth(): String = TimeUtils.monthName(this, true)

/** Month and year of this time as a page title ("December 2026"). */
fun Long.toMonthTitle(): String = TimeUtils.formatMonthYear(this)

fun Long.formatMonthTitle(): String = TimeUtils.formatMonthYear(this)

/** The range of this time's week ("Dec 14 - Dec 20"). */
fun Long.weekRangeText(): String = TimeUtils.formatWeekRange(this)

fun Long.year(): Int = TimeUtils.year(this)

/** This time's day in its week, 1 for the week's first day (as DateUtils.getDayOfWeek). */
fun Long.dayOfWeekIndex(): Int = TimeUtils.dayOfWeek(this)

fun Long.weekStartTime(): Long = TimeUtils.startOfWeek(this)

fun Long.weekEndTime(): Long = TimeUtils.endOfWeek(this)

/** A workout time (ms) as the daily chart's value: minutes, as the week charts show it. */
fun timeToChartValue(time: Long): Float = DateUtils.toMinutes(time)
