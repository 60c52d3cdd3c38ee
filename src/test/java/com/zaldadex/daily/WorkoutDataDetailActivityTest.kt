/*
 * Robolectric tests of the daily workout detail screens over one saved session: the calories page,
 * the summary, history and recent tabs of WorkoutDataDetailActivity, the history calendar's month
 * paging, deleting from history, and hiding a workout. Before each test, WorkoutRepository is
 * pointed at a freshly opened database and the session is saved. The history and recent lists are
 * read only after waitUntil sees their rows.
 */
package com.zaldadex.daily

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylalor.thirtydaylib.vo.TdWorkout
import com.zaldadex.daily.detail.calories.CaloriesDetailActivity
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.detail.workouts.WorkoutRecentFragment
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.cytevex.widget.picker.PickerDates
import com.zaldadex.workout.data.WorkoutRepository
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.dateutils.DateInitializer
import com.zaldadex.workout.dateutils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import unnamed.IntentKeys
import unnamed.WorkoutDataHelper
import unnamed.WorkoutDatabase
import java.util.concurrent.TimeUnit

/**
 * The daily detail screens read the workouts a finished session stores (WorkoutDatabase.saveWorkout,
 * as ActionActivity does).
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutDataDetailActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so end is that test's start time, and the saved
     * session ends at it.
     */
    private val end = System.currentTimeMillis()

    @Before
    fun saveSession() {
        DateInitializer.INSTANCE.init(app)
        // The repository opens the store once per process; each test has a new app and data folder.
        WorkoutRepository::class.java.getDeclaredField("database").apply { isAccessible = true }
            .set(null, WorkoutRepository::class.java.getDeclaredMethod("openDatabase").apply { isAccessible = true }.invoke(null))
        // plan workout 126, day 3: 9 min exercise, 1 min rest, 123 kcal
        WorkoutDatabase.saveWorkout(app, TdWorkout(TimeUtils.startOfDay(end), end, 540_000L, 60_000L, 126L, 1, 2, 0, 0, 10, 10, 0, 123.0, 0.0))
    }

    /**
     * Polls done for up to 20 s, running 100 ms of main-looper tasks and sleeping 20 ms each
     * round, then fails with "timed out" if it is still false.
     */
    private fun waitUntil(done: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!done() && System.currentTimeMillis() - start < 20000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun layOut(view: View) {
        // The 20000 px height lets the list lay out its rows so that they get view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
    }

    private fun open(tab: Int): WorkoutDataDetailActivity {
        val intent = Intent(app, WorkoutDataDetailActivity::class.java).putExtra(IntentKeys.getTabIndexKey(), tab)
        val activity = Robolectric.buildActivity(WorkoutDataDetailActivity::class.java, intent).setup().get()
        // Idling the main looper runs the tasks posted during setup before the test reads the
        // pages.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * reified keeps T at run time for the is check, and first throws if no attached fragment is a
     * T.
     */
    private inline fun <reified T> page(activity: WorkoutDataDetailActivity): T =
        activity.supportFragmentManager.fragments.first { it is T } as T

    @Test
    fun savedWorkoutShowsInCaloriesDetail() {
        val activity = Robolectric.buildActivity(CaloriesDetailActivity::class.java).setup().get()
        // Row 0 is the current week, which holds today's 123 kcal session.
        assertEquals(123.0, activity.dataList[0].workoutsInfo.calories, 0.001)
    }

    @Test
    fun summaryPageShowsTheWeekOfTheSavedWorkout() {
        val activity = open(0)
        assertEquals(3, activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabCount)
        val summary = page<WorkoutSummaryFragment>(activity)
        assertEquals(1, summary.mDataList[0].workoutsInfo.count)
        // 600 000 - 60 000 = 540 000 ms, so the summary counts the 9 minutes of exercise without
        // the rest.
        assertEquals(600_000L - 60_000L, summary.mDataList[0].workoutsInfo.time)
        assertTrue(summary.mAdapter.itemCount >= 1)
    }

    @Test
    fun historyPageListsTheWorkoutAndMarksItsDay() {
        val activity = open(1)
        val history = page<WorkoutHistoryFragment>(activity)
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter != null && list.adapter!!.itemCount == 3 }
        layOut(list)
        // month title, week header, the workout as the week's last card
        assertEquals(listOf(1, 2, 3), (0 until 3).map { list.adapter!!.getItemViewType(it) })
        val week = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("1", week.findViewById<TextView>(R.id.tvWorkoutCount).text.toString())
        val card = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(WorkoutDataHelper.getWorkoutTitle(app, 126L), card.findViewById<TextView>(R.id.tvWorkoutName).text.toString())
        // 540 000 + 60 000 ms is 600 s, so the card's 10:00 includes the minute of rest, unlike
        // the summary's 540 000.
        assertEquals("10:00", card.findViewById<TextView>(R.id.tvWorkoutDuration).text.toString())
        assertEquals("123.0", card.findViewById<TextView>(R.id.tvWorkoutCal).text.toString())

        val calendar = history.requireView().findViewById<WorkoutCalendarView>(R.id.calendarView)
        waitUntil { calendar.schemeDays.isNotEmpty() }
        // Exactly one day is marked, the day of end, and the calendar opens on end's month.
        assertEquals(listOf(TimeUtils.dayOfMonth(end)), calendar.schemeDays.map { it.day })
        assertEquals(TimeUtils.monthOfYear(end), calendar.shownMonth)
    }

    @Test
    fun historyCalendarMovesBetweenTheMonthsWithWorkouts() {
        // a second workout on the last day of the month before
        val old = TimeUtils.startOfMonth(end) - 12 * 3_600_000L
        // Twelve hours before this month starts falls on the last day of the month before.
        WorkoutDatabase.saveWorkout(app, TdWorkout(TimeUtils.startOfDay(old), old, 300_000L, 0L, 127L, 2, 0, 0, 0, 5, 5, 0, 40.0, 0.0))
        val root = page<WorkoutHistoryFragment>(open(1)).requireView()
        val calendar = root.findViewById<WorkoutCalendarView>(R.id.calendarView)
        val prev = root.findViewById<View>(R.id.btnPreMonth)
        val next = root.findViewById<View>(R.id.btnNextMonth)
        waitUntil { calendar.schemeDays.isNotEmpty() }
        // this month: only back
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(prev.visibility, next.visibility))
        prev.performClick()
        // the oldest month: only forward, its workout day marked, its name in the title
        assertEquals(TimeUtils.monthOfYear(old), calendar.shownMonth)
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(prev.visibility, next.visibility))
        assertEquals(listOf(TimeUtils.dayOfMonth(old)), calendar.schemeDays.map { it.day })
        assertEquals("${PickerDates.getMonthName(TimeUtils.monthOfYear(old), false)} ${TimeUtils.year(old)}",
            root.findViewById<TextView>(R.id.tvMonthTitle).text.toString())
        // the range ends there
        prev.performClick()
        assertEquals(TimeUtils.monthOfYear(old), calendar.shownMonth)
        next.performClick()
        assertEquals(TimeUtils.monthOfYear(end), calendar.shownMonth)
    }

    @Test
    fun deletingFromTheHistoryPageHidesTheWorkoutInTheAppHistory() {
        val history = page<WorkoutHistoryFragment>(open(1))
        val list = history.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter != null && list.adapter!!.itemCount == 3 }
        layOut(list)
        // long press the workout card, then the popup's delete
        list.findViewHolderForAdapterPosition(2)!!.itemView.performLongClick()
        // The long click opens a popup, and the shadow application keeps the latest PopupWindow,
        // whose delete row is clicked.
        Shadows.shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tvDailyItemDelete).performClick()
        // the week's only workout goes with its week header and month title
        assertEquals(0, history.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // A query from end to end now returns nothing, and the repository count drops from one to
        // zero.
        assertTrue(WorkoutDatabase.getWorkoutsBetween(app, end, end).isEmpty())
        assertEquals(0L, WorkoutRepository.getWorkoutCount())
    }

    @Test
    fun recentPageShowsTheWorkoutTheSessionRecorded() {
        // what ActionActivity stores beside the workout when the session ends
        WorkoutRepository.saveRecentWorkout(RecentWorkout(126L, 2, end, -1f, -1))
        val activity = open(2)
        val recent = page<WorkoutRecentFragment>(activity)
        val list = recent.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Besides the count, the wait needs the sole row's view type to differ from 0x555 before
        // the row is read.
        waitUntil { list.adapter != null && list.adapter!!.itemCount == 1 && list.adapter!!.getItemViewType(0) != 0x555 }
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(WorkoutDataHelper.getWorkoutTitle(app, 126L), row.findViewById<TextView>(R.id.tvWorkoutName).text.toString())
        assertEquals("Recent, 1 time", row.findViewById<TextView>(R.id.tvSubText).text.toString())
    }

    @Test
    fun workoutHiddenInTheAppHistoryLeavesTheDailyScreens() {
        // Reading the session back over end to end gives the id that hideWorkout takes.
        val id = WorkoutDatabase.getWorkoutsBetween(app, end, end)[0].id
        assertEquals(1L, WorkoutRepository.getWorkoutCount())
        WorkoutDatabase.hideWorkout(app, id)
        assertEquals(0L, WorkoutRepository.getWorkoutCount())
        // The test expects the hidden workout's day start to leave getWorkoutIds, as well as the
        // count to fall to zero.
        assertFalse(WorkoutRepository.getWorkoutIds().contains(TimeUtils.startOfDay(end)))
    }
}
