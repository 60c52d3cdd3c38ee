/*
 * Shows a header row in a multitype RecyclerView list with a month title, previous and next month
 * arrows, and a calendar that marks each workout day. The binder keeps the list of workout-day
 * timestamps, which setWorkoutDays can replace, and hands it to the ViewHolder on every bind; the
 * bound TdBaseModel item itself is ignored. The ViewHolder first sets the title and arrow
 * listeners, then runs LoadCalendar on a background thread through Anko doAsync to build the map
 * of marked days. OnCalendarReady is then posted to the UI thread to apply that map, the scroll
 * range and the arrow visibility, and to install OnMonthChange, which keeps the title and arrows
 * in step as months change.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView;
import com.zaldadex.workout.dateutils.TimeUtils;
import com.cytevex.widget.calendarview.CalendarDay;
import com.cytevex.widget.calendarview.CalendarView;
import com.cytevex.widget.picker.PickerDates;
import com.cylalor.thirtydaylib.vo.TdBaseModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.anko.AsyncKt;
import org.jetbrains.anko.AnkoAsyncContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CalendarHeaderBinder extends ItemViewBinder<TdBaseModel, CalendarHeaderBinder.ViewHolder> {
    /**
     * Workout-day timestamps in milliseconds. The loading code treats the first element as the
     * latest day and the last element as the earliest day, so the list is expected newest-first.
     */
    private List<Long> workoutDays;

    /**
     * Attached to the next-month arrow in bindCalendar; on a click it asks the calendar to scroll
     * to the following month, passing true to scrollToNext.
     */
    static final class NextMonthClickListener implements View.OnClickListener {
        final WorkoutCalendarView calendarView;

        NextMonthClickListener(WorkoutCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        @Override
        public final void onClick(View view) {
            this.calendarView.scrollToNext(true);
        }
    }

    /**
     * Attached to the previous-month arrow in bindCalendar; on a click it asks the calendar to
     * scroll to the preceding month, passing true to scrollToPre.
     */
    static final class PreMonthClickListener implements View.OnClickListener {
        final WorkoutCalendarView calendarView;

        PreMonthClickListener(WorkoutCalendarView calendarView) {
            this.calendarView = calendarView;
        }

        @Override
        public final void onClick(View view) {
            this.calendarView.scrollToPre(true);
        }
    }

    /**
     * Holds no view fields; bindCalendar looks the header views up by id on every bind, so a
     * recycled holder is rewired each time.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /* Builds the scheme map in the background, then updates the calendar on the UI thread. */
        final class LoadCalendar extends Lambda implements Function1 {
            /**
             * These views and the day list are captured from bindCalendar, so the background task
             * and its UI-thread callbacks can reach them without going back through the holder.
             */
            final WorkoutCalendarView calendarView;
            /**
             * When true, OnCalendarReady only replaces the marked days and skips the arrow, range
             * and listener setup. bind always passes false.
             */
            final boolean clearFirst;
            final ImageView nextMonthButton;
            final ImageView preMonthButton;
            final TextView titleView;
            final ViewHolder viewHolder;
            final List workoutDays;

            /**
             * Runs on the UI thread. It receives the scheme map built off-thread and the clock
             * value that LoadCalendar.run read before building it.
             */
            final class OnCalendarReady extends Lambda implements Function1 {
                final LoadCalendar loader;
                final HashMap schemeMap;
                final long nowMillis;

                OnCalendarReady(LoadCalendar loadCalendar, HashMap hashMap, long nowMillis) {
                    super(1);
                    this.loader = loadCalendar;
                    this.schemeMap = hashMap;
                    this.nowMillis = nowMillis;
                }

                @Override
                public Object invoke(Object obj) {
                    run((ViewHolder) obj);
                    return Unit.INSTANCE;
                }

                /**
                 * Applies the marks first. It then picks an upper month limit and decides whether
                 * paging is possible. It sets the range only when paging is possible, and last
                 * installs the month listener and scrolls to the current month.
                 */
                public final void run(ViewHolder viewHolder) {
                    Intrinsics.checkNotNullParameter(viewHolder, "it");
                    // The clear-and-replace path drops any earlier marks before the new map is
                    // set, then returns without touching the arrows or the range.
                    if (this.loader.clearFirst) {
                        this.loader.calendarView.clearSchemeDate();
                        this.loader.calendarView.setSchemeDate(this.schemeMap);
                        return;
                    }
                    long nowMillis;
                    this.loader.calendarView.setSchemeDate(this.schemeMap);
                    // The upper limit is the later of the clock and the latest workout. If the
                    // clock reads 10 March and the first timestamp is 2 April, nowMillis becomes
                    // the April value, so that month stays inside the range.
                    if (this.loader.workoutDays.isEmpty()) {
                        nowMillis = this.nowMillis;
                    } else {
                        nowMillis = Math.max(((Number) CollectionsKt.first(this.loader.workoutDays)).longValue(), this.nowMillis);
                    }
                    // Paging is pointless when there are no workouts, or when the earliest workout
                    // falls on or after the first day of nowMillis's month. With an earliest
                    // workout on 5 March and nowMillis on 20 March, both arrows are hidden and no
                    // range is set.
                    if (this.loader.workoutDays.isEmpty() || ((Number) CollectionsKt.last(this.loader.workoutDays)).longValue() >= TimeUtils.startOfMonth(nowMillis)) {
                        ImageView imageView = this.loader.preMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnPreMonth");
                        // INVISIBLE keeps the arrow's layout space.
                        imageView.setVisibility(View.INVISIBLE);
                        imageView = this.loader.nextMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnNextMonth");
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        ImageView imageView = this.loader.preMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnPreMonth");
                        imageView.setVisibility(View.VISIBLE);
                        imageView = this.loader.nextMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnNextMonth");
                        imageView.setVisibility(View.VISIBLE);
                        // Limits the calendar from the month of the oldest workout up to the current month
                        this.loader.calendarView.setRange(TimeUtils.year(((Number) CollectionsKt.last(this.loader.workoutDays)).longValue()), TimeUtils.monthOfYear(((Number) CollectionsKt.last(this.loader.workoutDays)).longValue()), 1, TimeUtils.year(nowMillis), TimeUtils.monthOfYear(nowMillis), 31);
                    }
                    // The listener gets nowMillis as its upper limit. It is installed before
                    // scrollToCurrent, so any month change reported by that scroll updates the
                    // title and the arrows.
                    this.loader.calendarView.setOnMonthChangeListener(new OnMonthChange(this, nowMillis));
                    this.loader.calendarView.scrollToCurrent();
                }
            }

            /**
             * Rewrites the title for each month the calendar reports. It hides each arrow when its
             * end of the range is reached: the month of the earliest workout for the previous
             * arrow, and the limitMillis month for the next arrow.
             */
            final class OnMonthChange implements CalendarView.OnMonthChangeListener {
                final long limitMillis;
                final OnCalendarReady onReady;

                OnMonthChange(OnCalendarReady onCalendarReady, long limitMillis) {
                    this.onReady = onCalendarReady;
                    this.limitMillis = limitMillis;
                }

                @Override
                public final void onMonthChange(int year, int month) {
                    // The title is the month name from PickerDates, a space, then the year.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(PickerDates.getMonthName(month, false));
                    stringBuilder.append(" ");
                    stringBuilder.append(year);
                    String stringBuilder2 = stringBuilder.toString();
                    TextView textView = this.onReady.loader.titleView;
                    Intrinsics.checkNotNullExpressionValue(textView, "tvCalendarTitle");
                    textView.setText(stringBuilder2);
                    // With no workouts only the title changes, and the arrows keep the INVISIBLE
                    // state that OnCalendarReady.run gave them.
                    if (this.onReady.loader.workoutDays.isEmpty()) {
                        return;
                    }
                    // The month of the earliest workout is the lower bound passed to setRange, so
                    // no earlier month can be reached from here.
                    if (year == TimeUtils.year(((Number) CollectionsKt.last(this.onReady.loader.workoutDays)).longValue())
                            && month == TimeUtils.monthOfYear(((Number) CollectionsKt.last(this.onReady.loader.workoutDays)).longValue())) {
                        ImageView imageView = this.onReady.loader.preMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnPreMonth");
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        ImageView imageView = this.onReady.loader.preMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView, "btnPreMonth");
                        imageView.setVisibility(View.VISIBLE);
                    }
                    // limitMillis is the nowMillis that OnCalendarReady computed, which is the
                    // upper bound of the range.
                    if (year == TimeUtils.year(this.limitMillis) && month == TimeUtils.monthOfYear(this.limitMillis)) {
                        ImageView imageView2 = this.onReady.loader.nextMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView2, "btnNextMonth");
                        imageView2.setVisibility(View.INVISIBLE);
                    } else {
                        ImageView imageView2 = this.onReady.loader.nextMonthButton;
                        Intrinsics.checkNotNullExpressionValue(imageView2, "btnNextMonth");
                        imageView2.setVisibility(View.VISIBLE);
                    }
                }
            }

            /**
             * The argument order is the previous button, then the next button; bindCalendar passes
             * btn_pre_month and then btn_next_month, and swapping them would invert the arrow
             * logic.
             */
            LoadCalendar(ViewHolder viewHolder, List list, boolean clearFirst, WorkoutCalendarView workoutCalendarView, ImageView imageView, ImageView imageView2, TextView textView) {
                super(1);
                this.viewHolder = viewHolder;
                this.workoutDays = list;
                this.clearFirst = clearFirst;
                this.calendarView = workoutCalendarView;
                this.preMonthButton = imageView;
                this.nextMonthButton = imageView2;
                this.titleView = textView;
            }

            @Override
            public Object invoke(Object obj) {
                run((AnkoAsyncContext) obj);
                return Unit.INSTANCE;
            }

            /**
             * Runs on Anko's background thread. The clock is read before the map is built so that
             * both callbacks share one reference time. Anko's uiThread runs OnCalendarReady only
             * while the ViewHolder held by the async context is still reachable.
             */
            public final void run(AnkoAsyncContext<ViewHolder> asyncContext) {
                Intrinsics.checkNotNullParameter(asyncContext, "$receiver");
                long currentTimeMillis = System.currentTimeMillis();
                AsyncKt.uiThread(asyncContext, new OnCalendarReady(this, ViewHolder.loadSchemeMap(this.viewHolder, this.workoutDays), currentTimeMillis));
            }
        }

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * A static bridge to buildSchemeMap, called from LoadCalendar.run on the background
         * thread.
         */
        public static final HashMap loadSchemeMap(ViewHolder viewHolder, List list) {
            return viewHolder.buildSchemeMap(list);
        }

        /**
         * Builds a CalendarDay for one date and attaches a single default Scheme to it, which
         * gives the calendar a scheme entry for that date.
         */
        private final CalendarDay createDay(int year, int month, int day) {
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setYear(year);
            calendarDay.setMonth(month);
            calendarDay.setDay(day);
            calendarDay.addScheme(new CalendarDay.Scheme());
            return calendarDay;
        }

        /**
         * Maps each timestamp to its year, month and day-of-month, keyed by the string form of a
         * CalendarDay built from those values; the map is what setSchemeDate receives. A later
         * timestamp whose key matches an earlier one replaces it, and an empty list gives an empty
         * map.
         */
        private final HashMap<String, CalendarDay> buildSchemeMap(List<Long> list) {
            HashMap<String, CalendarDay> hashMap = new HashMap();
            for (Long longValue : list) {
                long longValue2 = longValue.longValue();
                int year = TimeUtils.year(longValue2);
                int monthOfYear = TimeUtils.monthOfYear(longValue2);
                int dayOfMonth = TimeUtils.dayOfMonth(longValue2);
                String calendarDay = createDay(year, monthOfYear, dayOfMonth).toString();
                Intrinsics.checkNotNullExpressionValue(calendarDay, "getSchemeCalendar(workou…ndexOfMonth()).toString()");
                hashMap.put(calendarDay, createDay(TimeUtils.year(longValue2), TimeUtils.monthOfYear(longValue2), TimeUtils.dayOfMonth(longValue2)));
            }
            return hashMap;
        }

        /**
         * Everything here runs on the UI thread before the async load starts. Each bind replaces
         * the arrow listeners and launches a new load task.
         */
        private final void bindCalendar(List<Long> list, boolean clearFirst) {
            View view = this.itemView;
            TextView textView = view.findViewById(R.id.tv_calendar_title);
            ImageView imageView = view.findViewById(R.id.btn_pre_month);
            ImageView imageView2 = view.findViewById(R.id.btn_next_month);
            WorkoutCalendarView workoutCalendarView = view.findViewById(R.id.calendarView);
            Intrinsics.checkNotNullExpressionValue(textView, "tvCalendarTitle");
            // The current month is shown at once so the title is not blank while the load runs;
            // OnMonthChange rewrites it later.
            textView.setText(TimeUtils.formatMonthYearAbbrev$default(System.currentTimeMillis(), false, 1, null));
            imageView2.setOnClickListener(new NextMonthClickListener(workoutCalendarView));
            imageView.setOnClickListener(new PreMonthClickListener(workoutCalendarView));
            Intrinsics.checkNotNullExpressionValue(workoutCalendarView, "calendarView");
            workoutCalendarView.setClickable(false);
            workoutCalendarView.setWeekTypeface(Typeface.SANS_SERIF);
            // The holder is the Anko receiver and no exception handler is passed.
            AsyncKt.doAsync(this, null, new LoadCalendar(this, list, clearFirst, workoutCalendarView, imageView, imageView2, textView));
        }

        /**
         * Always uses the full setup path, with clearFirst set to false.
         */
        public final void bind(List<Long> list) {
            Intrinsics.checkNotNullParameter(list, "workoutDays");
            bindCalendar(list, false);
        }
    }

    /**
     * The list must be non-null; it is stored as given and read again on every bind.
     */
    public CalendarHeaderBinder(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "workoutDays");
        this.workoutDays = list;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View inflate = layoutInflater.inflate(R.layout.exp_item_calendar_header, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…er_header, parent, false)");
        return new ViewHolder(inflate);
    }

    /**
     * Every header binds the binder's current workoutDays; the TdBaseModel item only triggers the
     * bind.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, TdBaseModel tdBaseModel) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(tdBaseModel, "data");
        viewHolder.bind(this.workoutDays);
    }

    /**
     * The new list takes effect only on the next onBindViewHolder; headers already bound keep
     * showing the old marks.
     */
    public final void setWorkoutDays(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.workoutDays = list;
    }
}
