/*
 * Robolectric tests of the calories detail page, which has one row per week from this week back to
 * the week of the oldest workout. A past week's average is its total over seven days, and tapping
 * a day's bar shows that day's calories. The first page of five weeks grows once its last row is
 * bound.
 */
package com.zaldadex.daily.detail

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.calories.CaloriesDetailActivity
import com.zaldadex.workout.data.WorkoutRepository
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.dateutils.DateInitializer
import com.zaldadex.workout.dateutils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CaloriesDetailActivityTest {

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    @Test
    fun weeksShowTheirCaloriesFromTheWorkoutStore() {
        DateInitializer.INSTANCE.init(RuntimeEnvironment.getApplication())
        // two workouts on one day three weeks back: 100 + 40 calories in that week
        val day = TimeUtils.subtractDays(TimeUtils.startOfWeek(System.currentTimeMillis()), 18) + 12 * 3_600_000L
        WorkoutRepository.saveWorkout(Workout(21L, 0, day - 600_000L, day, 540_000, 60_000, 10, 10, 100.0))
        // One ten-minute workout ends at midday and the other runs from one to eleven minutes past
        // it, so both fall on that day.
        WorkoutRepository.saveWorkout(Workout(7L, 1, day + 60_000L, day + 660_000L, 540_000, 60_000, 10, 10, 40.0))

        val activity = Robolectric.buildActivity(CaloriesDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(list)
        // one row per week, this week first, back to the week of the first workout
        val weeks = activity.dataList
        // This week and three past weeks give at least four rows.
        assertTrue(weeks.size >= 4)
        // The row picked is the week whose start-to-end range holds the workouts' midday.
        val position = weeks.indexOfFirst { it.workoutsInfo.startTime <= day && day <= it.workoutsInfo.endTime }
        assertEquals(140.0, weeks[position].workoutsInfo.calories, 0.001)
        list.scrollToPosition(position)
        layOut(list)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        // a past week: its total over seven days, 140 / 7
        assertEquals("20", row.findViewById<TextView>(R.id.tvAverageValue).text.toString())
        assertEquals(TimeUtils.formatWeekRange(day), row.findViewById<TextView>(R.id.tvWeekRange).text.toString())

        // tapping the day's bar (the fourth of seven, mid-chart) shows that day's calories below the chart
        val chart = row.findViewById<View>(R.id.mBarChart)
        // Half the chart's width lands on the middle bar of seven, the workouts' day.
        val x = chart.width / 2f
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, chart.height / 2f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, chart.height / 2f, 0))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.layoutBottomCal).visibility)
        assertEquals("140 Calories", row.findViewById<TextView>(R.id.tvInTotalCal).text.toString())
        assertEquals("140 Calories", row.findViewById<TextView>(R.id.tvWorkoutCal).text.toString())
        // The total and workout lines show 140 and walking shows 0, since only workouts were
        // saved.
        assertEquals("0 Calories", row.findViewById<TextView>(R.id.tvWalkingCal).text.toString())
    }

    @Test
    fun lastRowAsksForTheNextWeeks() {
        DateInitializer.INSTANCE.init(RuntimeEnvironment.getApplication())
        // a workout eight weeks back: the first page holds five weeks, scrolling to its end loads the rest
        val old = TimeUtils.subtractDays(TimeUtils.startOfWeek(System.currentTimeMillis()), 53) + 12 * 3_600_000L
        WorkoutRepository.saveWorkout(Workout(21L, 0, old - 600_000L, old, 540_000, 60_000, 10, 10, 3.0))

        val activity = Robolectric.buildActivity(CaloriesDetailActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Before layout, only the first five weeks are loaded.
        assertEquals(5, activity.dataList.size)
        layOut(list)
        ShadowLooper.idleMainLooper()
        // The first layout binds the fifth row and idling runs the load it asks for; the second
        // layout and idle bind the four added weeks.
        layOut(list)
        ShadowLooper.idleMainLooper()
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals(3.0, activity.dataList.last().workoutsInfo.calories, 0.001)
        // an average under one calorie a day reads "<1"
        layOut(list)
        val last = list.findViewHolderForAdapterPosition(8)!!.itemView
        // 3 calories over seven days is about 0.43 a day, which shows as "<1".
        assertEquals("<1", last.findViewById<TextView>(R.id.tvAverageValue).text.toString())
    }
}
