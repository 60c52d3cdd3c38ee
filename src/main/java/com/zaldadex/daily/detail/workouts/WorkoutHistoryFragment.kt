/*
 * Shows a calendar that marks workout days above a list of past workouts grouped by week. On view
 * setup and on the "daily_history_refresh" event, recent weeks are queried on a background thread,
 * turned into month-title, week-header and workout rows by historyItems, and passed to showHistory
 * on the UI thread. The first showHistory call attaches the adapter, and later calls refill the
 * same mDataList in place. The calendar runs through updateCalendarView, then CalendarLoadTask in
 * the background, then CalendarMonthSetup on the UI thread. A long-press delete edits the list at
 * once, then reloads both the list and the calendar.
 */
package com.zaldadex.daily.detail.workouts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import com.zaldadex.daily.detail.workouts.model.WorkoutInfoItem
import com.zaldadex.daily.view.ItemActionPopup
import com.zaldadex.workout.base.BaseWorkoutFragment
import com.zaldadex.workout.data.WorkoutRepository
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.dateutils.TimeUtils
import com.cytevex.widget.calendarview.CalendarDay
import com.cytevex.widget.calendarview.CalendarView
import com.cytevex.widget.picker.PickerDates
import com.obrobex.firebase_analytics.AppEvents
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import unnamed.EventTracker
import unnamed.FontUtil
import unnamed.HistoryItem
import unnamed.HistoryMonthItem
import unnamed.HistoryWeekItem

class WorkoutHistoryFragment : BaseWorkoutFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Must be assigned before mAdapter is first touched, because the lazy adapter is built from
     * it. After that it is only cleared and refilled, never replaced, so the adapter keeps showing
     * this same list.
     */
    private lateinit var mDataList: MutableList<HistoryItem>
    /**
     * Stays null until initViews runs, and updateCalendarView returns early while it is null.
     */
    private var rootView: View? = null

    override fun getLayoutId() = R.layout.fragment_workout_history

    override fun getEventNames(): Array<String> {
        return arrayOf("daily_history_refresh")
    }

    override fun onEventReceived(event: String, vararg args: Any?) {
        if (event == "daily_history_refresh") {
            doAsync {
                // Runs the same query as initViews, so a refresh rebuilds every row rather than
                // patching the list.
                val items = historyItems(WorkoutRepository.queryMonthWorkouts(null, 30))
                uiThread { it.showHistory(it.mRootView.findViewById(R.id.recyclerView), items) }
            }
            // Passing true only re-marks the days; the title, range, buttons and month listener
            // set on the first load are kept.
            updateCalendarView(rootView, true)
        }
    }

    override fun initViews() {
        super.initViews()
        val layoutManager = LinearLayoutManager(mActivity)
        mRootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            this.layoutManager = layoutManager
            setNestedScrollingEnabled(false)
            this@WorkoutHistoryFragment.doAsync {
                val items = historyItems(WorkoutRepository.queryMonthWorkouts(null, 30))
                // this@apply is the RecyclerView found above; the rows are built off the UI thread
                // and shown on it.
                uiThread { it.showHistory(this@apply, items) }
            }
        }
        rootView = mRootView
        // Passing false makes this first call set the title, the month range and the navigation
        // buttons.
        updateCalendarView(rootView, false)
    }

    /**
     * The rows of the weeks that have workouts, newest first: each week's month title (empty when
     * the week before it is in the same month), its header, then its workouts, the last one closing
     * the card.
     */
    private fun historyItems(weeks: List<WeekWorkoutsInfo>): MutableList<HistoryItem> {
        val items = ArrayList<HistoryItem>()
        var lastTitle = ""
        // Weeks with a zero count are skipped entirely, and they do not update lastTitle.
        weeks.filter { it.workoutsInfo.count > 0 }.forEach { week ->
            val title = TimeUtils.formatMonthYear(week.workoutsInfo.endTime)
            // Example: two kept weeks that both format to the same month give the first a title
            // and the second "", so a month heading appears once per run of consecutive weeks.
            items.add(HistoryMonthItem(if (title == lastTitle) "" else title))
            lastTitle = title
            items.add(HistoryWeekItem(week.workoutsInfo))
            // Each week makes its own repository call, which happens on the calling background
            // thread.
            val workouts = WorkoutRepository.getWorkouts(week.workoutsInfo.startTime, week.workoutsInfo.endTime)
            // Only the final workout of a week gets true; a week with no workouts leaves just its
            // title and header rows.
            workouts.forEachIndexed { i, workout -> items.add(WorkoutInfoItem(workout, i == workouts.size - 1)) }
        }
        return items
    }

    private fun showHistory(recyclerView: RecyclerView, items: MutableList<HistoryItem>) {
        if (this::mDataList.isInitialized) {
            mDataList.clear()
            mDataList.addAll(items)
            mAdapter.notifyDataSetChanged()
            return
        }
        mDataList = items
        // Reading mAdapter here is its first use, so the lazy adapter is created only after
        // mDataList has been assigned.
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemLongClickListener(this)
    }

    /**
     * Touching this before mDataList is assigned throws, because lateinit is read during creation.
     */
    private val mAdapter by lazy { HistoryMultiAdapter(mDataList) }

    /**
     * Both navigation listeners keep the calendar view they were built with, and
     * updateCalendarView replaces them on every call.
     */
    private class NextMonthClickListener(private val calendarView: WorkoutCalendarView) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            calendarView.scrollToNext(true)
        }
    }

    private class PrevMonthClickListener(private val calendarView: WorkoutCalendarView) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            calendarView.scrollToPre(true)
        }
    }

    // Loads the workout days in the background, then updates the calendar on the UI thread
    private class CalendarLoadTask(
        private val fragment: WorkoutHistoryFragment,
        val refresh: Boolean,
        val calendarView: WorkoutCalendarView,
        val prevButton: ImageView,
        val nextButton: ImageView,
        val titleView: TextView
    ) : (AnkoAsyncContext<WorkoutHistoryFragment>) -> Unit {
        override fun invoke(context: AnkoAsyncContext<WorkoutHistoryFragment>) {
            val currentTime = System.currentTimeMillis()
            // The returned values are used as timestamps. The code treats first() as the latest
            // workout day and last() as the earliest.
            val workoutDays = WorkoutRepository.getWorkoutIds()
            val map = fragment.buildSchemeMap(workoutDays)
            // The time taken on the background thread is passed along, so the UI step compares
            // against the moment the load began.
            context.uiThread(CalendarMonthSetup(this, map, workoutDays, currentTime))
        }
    }

    private class CalendarMonthSetup(
        private val task: CalendarLoadTask,
        private val schemeMap: HashMap<String, CalendarDay>,
        private val workoutDays: List<Long>,
        private val nowMillis: Long
    ) : (WorkoutHistoryFragment) -> Unit {
        override fun invoke(it: WorkoutHistoryFragment) {
            // A refresh only swaps the marked days, leaving the range and listener from the first
            // load in place.
            if (task.refresh) {
                task.calendarView.clearSchemeDate()
                task.calendarView.setSchemeDate(schemeMap)
            } else {
                task.calendarView.setSchemeDate(schemeMap)
                // The range ends at whichever is later, the newest workout or now; with no
                // workouts it is now.
                val maxEndTime = if (workoutDays.isEmpty()) nowMillis else maxOf(workoutDays.first(), nowMillis)

                // Month navigation is only shown when the workouts span more than the latest month
                if (workoutDays.isNotEmpty() && workoutDays.last() < TimeUtils.startOfMonth(maxEndTime)) {
                    task.prevButton.visibility = View.VISIBLE
                    task.nextButton.visibility = View.VISIBLE
                    // Example: the earliest workout is in March and maxEndTime is in May, so the
                    // range runs from March 1 to May 31. If every workout falls in May, this
                    // branch is not taken and no range is set.
                    task.calendarView.setRange(
                        TimeUtils.year(workoutDays.last()),
                        TimeUtils.monthOfYear(workoutDays.last()),
                        1,
                        TimeUtils.year(maxEndTime),
                        TimeUtils.monthOfYear(maxEndTime),
                        31
                    )
                } else {
                    task.prevButton.visibility = View.INVISIBLE
                    task.nextButton.visibility = View.INVISIBLE
                }
                // The listener is given the same maxEndTime, so it hides the next button at the
                // month where the range ends.
                task.calendarView.setOnMonthChangeListener(MonthChangeListener(this, maxEndTime))
                task.calendarView.scrollToCurrent()
            }
        }

        private class MonthChangeListener(
            private val setup: CalendarMonthSetup,
            private val maxEndTime: Long
        ) : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                setup.task.titleView.text = "${PickerDates.getMonthName(month, false)} $year"
                // With no workouts only the title changes, and the buttons keep the INVISIBLE
                // state set above.
                if (setup.workoutDays.isEmpty()) return

                // The previous button is hidden only on the month of the earliest workout.
                if (year == TimeUtils.year(setup.workoutDays.last())) {
                    if (month == TimeUtils.monthOfYear(setup.workoutDays.last())) {
                        setup.task.prevButton.visibility = View.INVISIBLE
                    } else {
                        setup.task.prevButton.visibility = View.VISIBLE
                    }
                } else {
                    setup.task.prevButton.visibility = View.VISIBLE
                }

                // The next button is hidden only on maxEndTime's month.
                if (year == TimeUtils.year(maxEndTime) && month == TimeUtils.monthOfYear(maxEndTime)) {
                    setup.task.nextButton.visibility = View.INVISIBLE
                } else {
                    setup.task.nextButton.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a day carrying one default scheme, which the calendar uses as the mark for that date.
     */
    private fun createSchemeDate(year: Int, month: Int, day: Int): CalendarDay {
        val calendar = CalendarDay()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        calendar.addScheme(CalendarDay.Scheme())
        return calendar
    }

    /**
     * Each entry is keyed by the string form of a CalendarDay built for that date, and a second
     * instance is built as the value. Dates whose keys match overwrite each other.
     */
    private fun buildSchemeMap(list: List<Long>): HashMap<String, CalendarDay> {
        val map = HashMap<String, CalendarDay>()
        list.forEach { workoutId ->
            map["${createSchemeDate(
                TimeUtils.year(workoutId),
                TimeUtils.monthOfYear(workoutId),
                TimeUtils.dayOfMonth(workoutId)
            )}"] =
                createSchemeDate(
                    TimeUtils.year(workoutId),
                    TimeUtils.monthOfYear(workoutId),
                    TimeUtils.dayOfMonth(workoutId)
                )
        }
        return map
    }

    private fun updateCalendarView(view: View?, flag: Boolean) {
        if (view==null) {
            return
        }
        val titleView = view.findViewById<TextView>(R.id.tvMonthTitle)
        val prevButton = view.findViewById<ImageView>(R.id.btnPreMonth)
        val nextButton = view.findViewById<ImageView>(R.id.btnNextMonth)
        val calendarView = view.findViewById<WorkoutCalendarView>(R.id.calendarView)
        // The title is set only on the first load; afterwards MonthChangeListener keeps it
        // current.
        if (!flag) titleView.text = TimeUtils.formatMonthYearAbbrev(System.currentTimeMillis(), false)

        nextButton.setOnClickListener(NextMonthClickListener(calendarView))
        prevButton.setOnClickListener(PrevMonthClickListener(calendarView))
        calendarView.setClickable(false)
        calendarView.setWeekTypeface(
            FontUtil.getTypeface(
                mActivity,
                R.font.lato_regular
            )
        )
        // The views are handed to the task so that the UI step can update them without looking
        // them up again.
        doAsync(task = CalendarLoadTask(this, flag, calendarView, prevButton, nextButton, titleView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        mAdapter.getItem(position)?.let {
            when (it.itemType) {
                // Only row types 0 and 3 are workouts and are cast to WorkoutInfoItem; taps on
                // other rows are ignored.
                0, 3 -> {
                    (mActivity as? WorkoutDataDetailActivity)?.onWorkoutSelected(
                        (it as WorkoutInfoItem).workout.workoutId,
                        it.workout.day,
                        false
                    )
                }
            }
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {

        mAdapter.getItem(position)?.let { historyItem ->
            when (historyItem.itemType) {
                0, 3 -> {
                    val workout = (historyItem as WorkoutInfoItem).workout
                    // The row is dimmed while the popup is open and restored on either delete or
                    // dismiss.
                    view.alpha = 0.5f
                    val itemActionPopup = ItemActionPopup(activity!!)
                    itemActionPopup.show(view, object : ItemActionPopup.ItemActionListener {
                        override fun onDelete() {
                            if (historyItem.itemType == 3) {

                                // Depending on the row before it, also drop the two rows above
                                // or rebuild the previous workout row with the flag set
                                if (mDataList[position - 1].itemType == 2) {
                                    mDataList.removeAt(position)
                                    mDataList.removeAt(position - 1)
                                    mDataList.removeAt(position - 2)
                                } else if (mDataList[position - 1].itemType == 0) {
                                    mDataList.removeAt(position)
                                    mDataList[position - 1] =
                                        WorkoutInfoItem((mDataList[position - 1] as WorkoutInfoItem).workout, true)
                                }
                            } else {
                                mDataList.removeAt(position)
                            }
                            // When a single row is left it is cleared as well, leaving the list
                            // empty.
                            if (mDataList.size == 1) {
                                mDataList.clear()
                            }
                            // The list is redrawn from the local edit before the repository delete
                            // and the full reload that follows.
                            mAdapter.notifyDataSetChanged()

                            // This delete runs on the UI thread, before the background reload
                            // queries the repository again.
                            WorkoutRepository.deleteWorkout(workout)
                            this@WorkoutHistoryFragment.doAsync {
                                val items = historyItems(WorkoutRepository.queryMonthWorkouts(null, 30))
                                uiThread { it.showHistory(it.mRootView.findViewById(R.id.recyclerView), items) }
                            }
                            // Posts the summary refresh event through the shared tracker so other
                            // screens can update too.
                            EventTracker.instance.post("daily_summary_refresh")
                            // The refresh path re-marks the calendar days without resetting its
                            // range.
                            updateCalendarView(rootView, true)
                            view.alpha = 1f
                            AppEvents.logEvent(activity, "count_workout_his_delete", "")
                        }

                        override fun onDismiss() {
                            view.alpha = 1f
                        }

                    })
                }
            }
        }

        // Returning true consumes the long press on every row, whether or not a popup was shown.
        return true
    }
}
