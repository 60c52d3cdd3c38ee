/*
 * Checks EventTracker, which passes a posted event name only to registered observers whose names
 * include it, for both EventObserver and EventFragmentHost wrapped in EventWeakObserver. It also
 * checks DateUtils week bounds (Sunday midnight to the Saturday's last hour), duration formatting,
 * and day ranges counted back from today.
 */
package com.zaldadex.workout.base

import com.zaldadex.workout.dateutils.DateUtils
import com.zaldadex.workout.dateutils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EventFragmentHost
import unnamed.EventObserver
import unnamed.EventTracker
import unnamed.EventWeakObserver
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Test
    fun postedEventsReachOnlyObserversThatListThem() {
        val got = mutableListOf<String>()
        val activityLike = object : EventObserver {
            override fun onEvent(event: String, vararg args: Any?) { got += "activity:$event:${args.toList()}" }
            override fun listEvents() = arrayOf("a")
        }
        val fragmentLike = object : EventFragmentHost {
            override fun getEventNames() = arrayOf("daily_history_refresh")
            override fun onEventReceived(event: String, vararg args: Any?) { got += "fragment:$event" }
        }
        val o1 = EventWeakObserver(activityLike)
        val o2 = EventWeakObserver(fragmentLike)
        EventTracker.instance.register(o1)
        EventTracker.getInstance().register(o2)

        // got is read right after the posts with no looper idling, so the test expects each
        // delivery to be done by the time post returns.
        EventTracker.instance.post("daily_history_refresh")
        EventTracker.instance.post("a", 1)
        EventTracker.instance.post("other")
        // Neither observer lists "other", so it adds nothing; the vararg 1 reaches the
        // EventObserver as a one-element list.
        assertEquals(listOf("fragment:daily_history_refresh", "activity:a:[1]"), got)

        EventTracker.instance.unregister(o1)
        EventTracker.instance.unregister(o2)
        EventTracker.instance.post("a")
        // After both unregister calls, posting "a" leaves the list at its two entries.
        assertEquals(2, got.size)
    }

    @Test
    fun weekRunsSundayToSaturday() {
        // A Wednesday afternoon: its week is expected to start at 00:00 on the Sunday three days
        // before and end in hour 23 of the Saturday three days after.
        val wednesday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 15, 30, 0) }.timeInMillis
        val start = Calendar.getInstance().apply { timeInMillis = DateUtils.getWeekStartTime(wednesday) }
        val end = Calendar.getInstance().apply { timeInMillis = DateUtils.getWeekEndTime(wednesday) }
        assertEquals(13, start.get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.SUNDAY, start.get(Calendar.DAY_OF_WEEK))
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY))
        assertEquals(19, end.get(Calendar.DAY_OF_MONTH))
        assertEquals(23, end.get(Calendar.HOUR_OF_DAY))
        // 125 000 ms is 125 s, that is 2 min 5 s, printed as zero-padded minutes and seconds.
        assertEquals("02:05", DateUtils.formatDuration(125_000))
        // A two-day span that ends today is expected to start at the midnight one day before
        // today's.
        assertEquals(TimeUtils.startOfDay(wednesday) - 24 * 3600 * 1000L, DateUtils.getDaysStartTime(wednesday, 2))
    }
}
