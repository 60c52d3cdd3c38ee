/*
 * Shows one month as a Sunday-first grid of DayView cells inside a RecyclerView item, with weekday
 * labels and buttons that move to the previous or next month. monthMillis is the shared instant
 * whose month is drawn, and workoutsByDay holds the loaded workouts keyed by each day's dateText.
 * bindViews first posts a plain grid through fillCalendar. After 300 ms it calls reloadMonth,
 * which loads a five-month window of workouts synchronously and then posts
 * fillCalendarWithWorkouts to attach them. loadWorkouts must run before fillCalendarWithWorkouts,
 * which reads workoutsByDay without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.obrobex.firebase_analytics.AppEvents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.views.DayView;

public class MonthViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout weeksContainer;
    public TextView monthTitle;
    public TextView weekdayLabel0;
    public TextView weekdayLabel1;
    public TextView weekdayLabel2;
    public TextView weekdayLabel3;
    public TextView weekdayLabel4;
    public TextView weekdayLabel5;
    public TextView weekdayLabel6;
    public ImageView prevButton;
    public ImageView nextButton;

    /**
     * The instant whose month is shown. The previous and next buttons shift it with Calendar.add,
     * which keeps the day and time but clamps to the month's end. So stepping forward from the
     * 31st lands on the last day of a shorter month and never returns to the 31st.
     */
    private long monthMillis;
    /**
     * Formats month titles as a four-digit year, a slash and a two-digit month, using English
     * digits whatever the device locale.
     */
    private final SimpleDateFormat monthFormat;
    /**
     * Workouts keyed by the dateText of DayWorkouts; it stays null until loadWorkouts first runs.
     */
    private HashMap<String, ArrayList<TdWorkout>> workoutsByDay;

    public MonthViewHolder(View itemView) {
        super(itemView);
        monthFormat = new SimpleDateFormat("yyyy/MM", Locale.ENGLISH);
        // A Handler built without a Looper uses the constructing thread's Looper, so this holder
        // must be created on a thread that has one.
        handler = new Handler();
        weeksContainer = (LinearLayout) itemView.findViewById(2131362098);
        monthTitle = (TextView) itemView.findViewById(2131362097);
        weekdayLabel0 = (TextView) itemView.findViewById(2131362386);
        weekdayLabel1 = (TextView) itemView.findViewById(2131362972);
        weekdayLabel2 = (TextView) itemView.findViewById(2131363137);
        weekdayLabel3 = (TextView) itemView.findViewById(2131362402);
        weekdayLabel4 = (TextView) itemView.findViewById(2131362380);
        weekdayLabel5 = (TextView) itemView.findViewById(2131363026);
        weekdayLabel6 = (TextView) itemView.findViewById(2131363019);
        prevButton = (ImageView) itemView.findViewById(2131362093);
        nextButton = (ImageView) itemView.findViewById(2131362092);

        // The same color tints both arrows; SRC_ATOP keeps each icon's shape and replaces its
        // color.
        int accentColor = itemView.getContext().getResources().getColor(2131099755);
        prevButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        nextButton.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Builds the grid without workouts. For example, a 31-day month whose 1st is a Wednesday has
     * DAY_OF_WEEK 4, which gives three leading cells, 34 cells in all and five weeks. Leading
     * cells hold the days before the 1st, and trailing cells spill into the next month.
     */
    private void fillCalendar(Context context, long monthMillis) {
        int firstDayOffset;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthMillis);
        // Only the date moves to the 1st; the time of day stays
        // that of monthMillis.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        monthTitle.setText(monthFormat.format(calendar.getTime()));
        long startMillis = calendar.getTimeInMillis();
        int month = calendar.get(Calendar.MONTH);
        int defaultWeekStart = 0;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting one gives a 0..6 column
        // with Sunday in column 0.
        int firstDowIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int daysInMonth = DateHelper.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        // With weekStart 0 the offset equals firstDowIndex, running from 0 for a Sunday to 6 for a
        // Saturday.
        int weekStart = defaultWeekStart;
        // Number of cells shown before the first day of the month
        if (firstDowIndex < weekStart) {
            firstDayOffset = 7 - weekStart;
        } else {
            firstDayOffset = firstDowIndex - weekStart;
        }
        int totalDays = daysInMonth + firstDayOffset;
        // This rounds up: 34 cells give four full weeks plus a partial one, so five rows, while 28
        // cells give exactly four.
        int weeksCount = totalDays % 7 == 0 ? totalDays / 7 : totalDays / 7 + 1;
        // Clears the previous grid so a rebuild never stacks a second month under the first.
        weeksContainer.removeAllViews();
        // Cells are square with the width of the first weekday label, which is 0 if that label has
        // not been laid out yet.
        int cellSize = weekdayLabel0.getWidth();
        for (int week = 0; week < weeksCount; week++) {
            LinearLayout weekRow = new LinearLayout(context);
            weekRow.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            weekRow.setOrientation(LinearLayout.HORIZONTAL);
            for (int day = 0; day < 7; day++) {
                int index = week * 7 + day;
                long dayMillis;
                if (index < firstDayOffset) {
                    // Cells step by exactly 24 hours from the 1st. With an offset of 3, index 0 is
                    // three days before the 1st and index 3 is the 1st itself.
                    dayMillis = startMillis - (firstDayOffset - index) * 3600000L * 24;
                } else {
                    dayMillis = startMillis + (index - firstDayOffset) * 3600000L * 24;
                }
                DayWorkouts item = new DayWorkouts(dayMillis);
                int diff = (dayMillis < monthMillis) ? -1 : ((dayMillis == monthMillis) ? 0 : 1);
                DayView dayView = new DayView(context, cellSize, cellSize, month);
                dayView.setData(item);
                weekRow.addView(dayView);
            }
            weeksContainer.addView(weekRow);
        }
    }

    /**
     * loadWorkouts runs on the calling thread before the rebuild is posted. The posted runnable
     * reads monthMillis only when it runs, so if the month changes first, the newer month is the
     * one drawn.
     */
    private void reloadMonth(final Context context) {
        loadWorkouts(context, monthMillis);
        handler.post(new Runnable() {
            @Override
            public void run() {
                fillCalendarWithWorkouts(context, monthMillis);
            }
        });
    }

    private void fillCalendarWithWorkouts(Context context, long monthMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Unlike fillCalendar, the title comes from the first day after it passes through
        // DateHelper.normalizeTime.
        String monthTitleText = monthFormat.format(DateHelper.normalizeTime(calendar.getTime().getTime()));
        monthTitle.setText(monthTitleText);
        long dayStartMillis = calendar.getTimeInMillis();
        int month = calendar.get(Calendar.MONTH);
        int firstDowIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int daysInMonth = DateHelper.getDaysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
        int weekStart = 0;
        int firstDayOffset = firstDowIndex < weekStart ? 7 - weekStart : firstDowIndex - weekStart;
        int totalDays = daysInMonth + firstDayOffset;
        int weeksCount = totalDays % 7 == 0 ? totalDays / 7 : totalDays / 7 + 1;
        weeksContainer.removeAllViews();
        int cellSize = weekdayLabel0.getWidth();
        for (int week = 0; week < weeksCount; week++) {
            LinearLayout weekRow = new LinearLayout(context);
            weekRow.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            weekRow.setOrientation(LinearLayout.HORIZONTAL);
            for (int day = 0; day < 7; day++) {
                int index = week * 7 + day;
                long cellMillis;
                if (index < firstDayOffset) {
                    cellMillis = dayStartMillis - (firstDayOffset - index) * 3600000L * 24;
                } else {
                    cellMillis = dayStartMillis + (index - firstDayOffset) * 3600000L * 24;
                }
                DayWorkouts item = new DayWorkouts(cellMillis);
                int diff = (cellMillis < monthMillis) ? -1 : ((cellMillis == monthMillis) ? 0 : 1);
                // Days with no entry keep whatever workouts DayWorkouts was constructed with.
                if (workoutsByDay.containsKey(item.dateText)) {
                    item.workouts = workoutsByDay.get(item.dateText);
                }
                DayView dayView = new DayView(context, cellSize, cellSize, month);
                dayView.setData(item);
                weekRow.addView(dayView);
            }
            weeksContainer.addView(weekRow);
        }
    }

    // Loads workouts from two months before to two months after the shown month
    private void loadWorkouts(Context context, long monthMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // add() rolls across years, so January goes back to November of
        // the previous year.
        calendar.add(Calendar.MONTH, -2);
        long startMillis = calendar.getTimeInMillis();
        // Subtracting 2 and then adding 4 leaves the calendar on the 1st two months after the
        // shown month. For a day in March, the range runs from January 1 to May 1, both at the
        // same time of day.
        calendar.add(Calendar.MONTH, 4);
        workoutsByDay = WorkoutDatabase.getWorkoutsByDay(context, startMillis, calendar.getTimeInMillis());
    }

    /**
     * Grid builds are posted to the constructing thread's queue; bindViews and reloadMonth share
     * this handler.
     */
    private Handler handler;

    public void bindViews(final Context context) {
        // The array needs at least seven names, and entries 0 to 6 fill the seven labels in order.
        String[] weekdays = context.getResources().getStringArray(2130903059);
        weekdayLabel0.setText(weekdays[0]);
        weekdayLabel1.setText(weekdays[1]);
        weekdayLabel2.setText(weekdays[2]);
        weekdayLabel3.setText(weekdays[3]);
        weekdayLabel4.setText(weekdays[4]);
        weekdayLabel5.setText(weekdays[5]);
        weekdayLabel6.setText(weekdays[6]);

        // Each bind restarts at the current month.
        monthMillis = System.currentTimeMillis();

        // The plain grid posted below runs first; 300 ms later the month is reloaded with workouts
        // and drawn again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadMonth(context);
            }
        }, 300L);
        handler.post(new Runnable() {
            @Override
            public void run() {
                fillCalendar(context, monthMillis);
            }
        });

        // Tapping the title only logs an analytics event.
        monthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEvents.logClick(context, "LWHistoryActivity-点击当前月份");
            }
        });

        // Moves monthMillis back one month, then reloads the workouts and the grid.
        prevButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                AppEvents.logClick(context, "LWHistoryActivity-点击上一月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(monthMillis);
                calendar.add(Calendar.MONTH, -1);
                monthMillis = calendar.getTimeInMillis();
                reloadMonth(context);
            }
        });

        // Same as the previous button, but one month forward.
        nextButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                AppEvents.logClick(context, "LWHistoryActivity-点击下一月");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(monthMillis);
                calendar.add(Calendar.MONTH, 1);
                monthMillis = calendar.getTimeInMillis();
                reloadMonth(context);
            }
        });
    }
}
