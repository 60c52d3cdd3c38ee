/*
 * Fills a week-history card. It inflates its layout into itself, then gathers this week's workout
 * dates and the most recent workout on a background thread. Back on the UI thread, it shows or
 * hides the calendar, divider and recent-workout row. Visibility choices, names, covers and click
 * handling all come from a WeekCardOperateListener set by the host. Loading starts from init, so
 * the listener is read then and again on any later call to setupListeners.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.workout.data.WorkoutRepository
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.dateutils.TimeUtils
import com.cytevex.widget.calendarview.d
import unnamed.AsyncUtils
import unnamed.FontUtil
import unnamed.ViewBinder
import unnamed.WorkoutInfo

class WeekCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * The view only forwards clicks and asks for data through these callbacks. Every call is made
     * with ?., so without a listener the action is skipped.
     */
    interface WeekCardOperateListener {
        fun onMoreClick()
        fun onCalendarClick()
        fun onRecentWorkoutClick(workoutId: Long, day: Int)

        fun isHistoryEnabled(): Boolean
        fun getWorkoutCover(workoutId: Long): WorkoutInfo?
        fun getWorkoutName(workoutId: Long, day: Int): String

        // 告知组件是否显示日历
        fun shouldShowCalendar(): Boolean

    }

    /**
     * Stays null until setWeekCardOperateListener is called.
     */
    private var weekCardOperateListener: WeekCardOperateListener? = null
    val tvWorkoutName: TextView by ViewBinder.bindView(this, R.id.tvWorkoutName)
    val tvSubText: TextView by ViewBinder.bindView(this, R.id.tvSubText)
    val ivWorkout: ImageView by ViewBinder.bindView(this, R.id.ivWorkout)

    init {
        initView()
    }

    fun getWeekCardOperateListener(): WeekCardOperateListener? {
        return weekCardOperateListener
    }

    fun setWeekCardOperateListener(weekCardOperateListener: WeekCardOperateListener?) {
        this.weekCardOperateListener = weekCardOperateListener
    }

    /**
     * Inflating with this as parent makes the layout's children direct children of this
     * LinearLayout. Every findViewById below depends on those ids existing in that layout.
     */
    fun initView() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_me_week_history, this)
        gravity = Gravity.CENTER_VERTICAL

        setupListeners()
    }

    fun setupListeners() {
        findViewById<TextView>(R.id.tvMore).setOnClickListener {
            weekCardOperateListener?.onMoreClick()
        }

        findViewById<WorkoutCalendarView>(R.id.calendarView).setOnClickListener {
            weekCardOperateListener?.onCalendarClick()
        }
        // Read once on the calling thread. When called from init no listener is set yet, so the
        // calendar defaults to shown.
        val shouldShowCalendar = weekCardOperateListener?.shouldShowCalendar() ?: true
        // Queries run off the UI thread, and all view changes are posted back through runOnUi.
        AsyncUtils.runAsync(this) {
            val now = System.currentTimeMillis()
            val map = if (shouldShowCalendar) {
                buildSchemeMap(now)
            } else {
                HashMap<String, d>()
            }
            // With no listener, or with history off, the list is empty and the recent row is
            // hidden.
            val recentList = if (weekCardOperateListener?.isHistoryEnabled() == true) {
                WorkoutRepository.getRecentWorkouts()
            } else {
                emptyList()
            }
            AsyncUtils.runOnUi(this) {
                if (shouldShowCalendar) {
                    findViewById<WorkoutCalendarView>(R.id.calendarView).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                    // t() and m() run before setSchemeDate, in this order; keep that sequence.
                    findViewById<WorkoutCalendarView>(R.id.calendarView).t()
                    findViewById<WorkoutCalendarView>(R.id.calendarView).m()
                    findViewById<WorkoutCalendarView>(R.id.calendarView).setSchemeDate(map)
                    findViewById<WorkoutCalendarView>(R.id.calendarView).setWeekTypeface(
                        FontUtil.getTypeface(
                            context, R.font.lato_regular
                        )
                    )
                } else {
                    findViewById<WorkoutCalendarView>(R.id.calendarView).visibility = View.GONE
                    findViewById<View>(R.id.viewDivider).visibility = View.GONE
                }
                // 最近 workout（如果开启 History）
                if (recentList.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.lyRecentWorkout).visibility =
                        View.VISIBLE
                    // This runs after the calendar branch, so it sets the divider last. With the
                    // calendar shown but no recent workout, the divider ends up hidden; a recent
                    // workout always shows it.
                    findViewById<View>(R.id.viewDivider).visibility = View.VISIBLE
                    // Only the first list entry is displayed and used for the click.
                    bindRecentWorkout(recentList[0])
                    findViewById<FrameLayout>(R.id.weekRecentItemLayout).setOnClickListener {
                        weekCardOperateListener?.onRecentWorkoutClick(
                            recentList[0].workoutId, recentList[0].day
                        )
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.lyRecentWorkout).visibility = View.GONE
                    findViewById<View>(R.id.viewDivider).visibility = View.GONE
                }

            }
        }
    }

    private fun bindRecentWorkout(last: RecentWorkout) {
        val realName = weekCardOperateListener?.getWorkoutName(last.workoutId, last.day)
        tvWorkoutName.text = realName

        val now = System.currentTimeMillis()

        // Branches are checked in order, so a non-negative progress hides any recency text.
        // Otherwise lastTime is compared with TimeUtils day boundaries: from today ("recent"), to
        // the previous-day window (hours ago), to the window before it ("yesterday"), and finally
        // a formatted date.
        val time: String = if (last.progress >= 0) {
            context.getString(R.string.X_completed, "${last.progress}%")
        } else if (last.lastTime >= TimeUtils.startOfToday(now)) {
            context.getString(R.string.recent)
        } else if (last.lastTime >= TimeUtils.startOfPreviousDay(now) && last.lastTime < TimeUtils.startOfToday(
                now
            )
        ) {
            context.getString(R.string.hours_ago, TimeUtils.hoursSince(last.lastTime).toString())
        } else if (last.lastTime < TimeUtils.startOfPreviousDay(now) && last.lastTime >=
            TimeUtils.startOfPreviousDay(TimeUtils.startOfPreviousDay(now))
        ) {
            context.getString(R.string.yesterday)
        } else {
            TimeUtils.formatDate(last.lastTime)
        }

        // A non-negative leftDayCount takes priority over workedCount. A count of 0 or 1 picks the
        // singular string, while 3 gives xx_days_left with "3". Otherwise, workedCount above 1
        // picks x_time, and anything else, including 0, picks one_time.
        val completions: String = if (last.leftDayCount >= 0) {
            if (last.leftDayCount <= 1) {
                context.getString(R.string.xx_day_left, last.leftDayCount.toString())
            } else {
                context.getString(R.string.xx_days_left, last.leftDayCount.toString())
            }
        } else {
            if (last.workedCount > 1) {
                context.getString(R.string.x_time, last.workedCount.toString())
            } else {
                context.getString(R.string.one_time, last.workedCount.toString())
            }
        }
        // For example, progress 40 and leftDayCount 2 give the X_completed text for "40%", then ",
        // ", then the xx_days_left text for "2".
        tvSubText.text = "$time, $completions"

        val info = weekCardOperateListener?.getWorkoutCover(last.workoutId)

        // A resource cover is set directly. Otherwise the path goes to loadWorkoutImage, where a
        // null info becomes an empty path and leaves the ImageView unchanged.
        if (info != null && info.isResourceImage()) {
            ivWorkout.setImageResource(info.getResourceId())
        } else {
            loadWorkoutImage(info?.getImagePath() ?: "", ivWorkout)
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Builds a new d for one date. buildSchemeMap calls this twice per date: once for the key
     * string and once for the stored value.
     */
    private fun createSchemeDay(year: Int, month: Int, day: Int): d {
        return d().apply {
            S(year)
            K(month)
            E(day)
            c(d.a())
        }
    }

    private fun loadWorkoutImage(imageUrl: String, view: ImageView) {
        var imageUrl = imageUrl
        if (imageUrl.isEmpty()) return
        // "encryption_" is 11 characters long, so substring(11) removes exactly that prefix.
        if (imageUrl.indexOf("encryption_") == 0) {
            imageUrl = imageUrl.substring(11)
        }
        if (imageUrl.indexOf("file:///android_asset/") != 0 && imageUrl.indexOf("file:///") >= 0) {
            imageUrl = imageUrl.substring(imageUrl.indexOf("file:///") + 8)
        }
        com.zj.lib.zoe.image.ImageLoader.load(context, imageUrl).into(view)
    }

    private fun buildSchemeMap(now: Long): HashMap<String, d> {
        // Covers the span from TimeUtils.startOfWeek(now) up to now.
        val workoutList = WorkoutRepository.getWorkoutIdsInRange(TimeUtils.startOfWeek(now), now)
        val map = HashMap<String, d>()
        // Several workouts on the same day produce the same key, so the map keeps one entry per
        // day.
        for (item in workoutList) {
            map[createSchemeDay(
                TimeUtils.year(item), TimeUtils.monthOfYear(item), TimeUtils.dayOfMonth(item)
            ).toString()] = createSchemeDay(
                TimeUtils.year(item), TimeUtils.monthOfYear(item), TimeUtils.dayOfMonth(item)
            )
        }
        return map
    }
}
