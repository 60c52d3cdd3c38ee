/*
 * Shows a workout history list in a RecyclerView, mixing month header rows, weekly summary rows
 * and rows for single finished workouts. Each item's type picks the holder in onCreateViewHolder,
 * and onBindViewHolder branches on the holder's class and casts the item to match, so an item's
 * type and its class must agree. Tapping a workout row reopens it: plan workouts go to a rest
 * screen or an intro screen, and other workouts are loaded asynchronously and then sent to the
 * intro screen. The more button starts a two-step delete (popup, then a confirmation dialog) that
 * hides the record and posts an event. The context is cast to Activity for popups and launches, so
 * it must be an Activity.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.ExploreManager;
import com.cylalor.explore.util.DifficultyUtils;
import com.cylalor.explore.util.ExploreDataManager;
import com.cylalor.thirtydaylib.vo.HistoryItem;
import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.thirtydaylib.vo.WeekSummary;
import com.cylalor.thirtydaylib.vo.WorkoutInterval;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.obrobex.firebase_analytics.AppEvents;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroRestActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import alnono.loseweightappforwomen.womenworkoutathome.views.DeletePopup;

import unnamed.CalorieCalculator;
import unnamed.DateHelper;
import unnamed.DayDescriptionHelper;
import unnamed.DefaultHolder;
import unnamed.ExerciseLevelHelper;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.MonthViewHolder;
import unnamed.StatsViewHolder;
import unnamed.WorkoutDataHelper;
import unnamed.WorkoutDatabase;
import unnamed.WorkoutPrefs;
import unnamed.WorkoutViewHolder;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list, held by reference, and the adapter reads it directly for counts,
     * types and binding.
     */
    private ArrayList<HistoryItem> items;
    private Context context;

    public void setItems(ArrayList<HistoryItem> items) {
        // Only swaps the reference, so the caller must call a notify method afterwards for the
        // RecyclerView to redraw.
        this.items = items;
    }

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here selects the layout in onCreateViewHolder: 0 gives a month
        // header, 1 gives a weekly stats row, and any other value gives a workout row.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HistoryItem t = items.get(position);
        // A null entry skips binding, so a recycled holder keeps whatever it showed before.
        if (t == null) {
            return;
        }
        if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).bindViews(context);
        } else if (holder instanceof StatsViewHolder) {
            // The cast relies on every type-1 item being a WeekSummary.
            WeekSummary interval = (WeekSummary) t;
            StatsViewHolder statsViewHolder = (StatsViewHolder) holder;

            CommonUtils.setTextOrEmpty(statsViewHolder.firstText, formatDateRange(interval.getStartTime(), interval.getEndTime()));

            String dayLabel;
            // A count above 1 uses one string resource, and a count of 1 or 0 uses the other.
            if (interval.getWorkoutCount() > 1) {
                dayLabel = context.getResources().getString(2131821315);
            } else {
                dayLabel = context.getResources().getString(2131821313);
            }

            CommonUtils.setTextOrEmpty(statsViewHolder.secondText, formatDuration(interval.getTotalTime()));
            // The calorie figure gets a string resource appended as its suffix.
            CommonUtils.setTextOrEmpty(statsViewHolder.thirdText, CalorieCalculator.formatCalories(interval.getCalories()) + context.getString(2131821113));
            // For example, a count of 3 renders as "3 " followed by the label.
            CommonUtils.setTextOrEmpty(statsViewHolder.fourthText, interval.getWorkoutCount() + " " + dayLabel);
        } else if (holder instanceof WorkoutViewHolder) {
            WorkoutViewHolder workoutViewHolder = (WorkoutViewHolder) holder;
            // Items whose type is neither 0 nor 1 must be TdWorkout instances, or this cast fails.
            final TdWorkout workout = (TdWorkout) t;
            int day = workout.getDay();

            String title;
            // Plan workouts show a level icon and a title built from level and day, while other
            // workouts show the cover image and name from the explore data.
            if (WorkoutDataHelper.INSTANCE.isPlanWorkout(workout.getWorkoutId())) {
                int intentLevel = WorkoutDataHelper.INSTANCE.getLevel(workout.getWorkoutId());
                title = WorkoutDataHelper.INSTANCE.getTitle(context, intentLevel, day);
                workoutViewHolder.iconView.setImageResource(WorkoutDataHelper.INSTANCE.getLevelIcon(WorkoutDataHelper.INSTANCE.getLevel(workout.getWorkoutId())));
                workoutViewHolder.iconView.setVisibility(View.VISIBLE);
                workoutViewHolder.coverView.setVisibility(View.GONE);
            } else {
                // Both branches set both views' visibility because holders are recycled between
                // the two kinds of workout.
                workoutViewHolder.iconView.setVisibility(View.GONE);
                workoutViewHolder.coverView.setVisibility(View.VISIBLE);

                ExploreWorkout exploreWorkout = ExploreDataManager.getInstance().getWorkout(context, workout.getWorkoutId());
                workoutViewHolder.coverView.setImage(exploreWorkout.getImage());
                if (exploreWorkout.getGradient() != null) {
                    workoutViewHolder.coverView.setGradient(exploreWorkout.getGradient());
                }

                title = exploreWorkout.getName();
            }
            workoutViewHolder.titleView.setText(title);
            workoutViewHolder.durationView.setText(formatDuration(workout.getDuring()));
            workoutViewHolder.caloriesView.setVisibility(View.VISIBLE);
            workoutViewHolder.caloriesView.setText(CalorieCalculator.formatCalories(workout.getCalories()) +
                    DayDescriptionHelper.getLevelLabel(context, workout.getLevel()));

            // Passing true appends the time of day to the date.
            String time = formatDate(workout.getEndTime(), true);
            workoutViewHolder.timeView.setText(time);

            // The listeners are set again on every bind so that they capture this row's workout
            // and not that of a recycled row.
            workoutViewHolder.itemView.setOnClickListener(view ->
                    startWorkout(workout, view));
            workoutViewHolder.moreView.setOnClickListener(view ->
                    onMoreClick(workout, view));
        }
    }

    /**
     * Reopens the tapped workout and logs a click event first. Plan workouts are handled
     * synchronously here, and other workouts are fetched through ExploreManager with launchWorkout
     * as the callback.
     */
    private void startWorkout(TdWorkout workout, View v) {
        AppEvents.logClick(context, "从历史列表进入锻炼界面");
        if (WorkoutDataHelper.INSTANCE.isPlanWorkout(workout.getWorkoutId())) {
            List<ActionGroup> groups = WorkoutHelper.getInstance().getWorkoutActions(context, workout.getWorkoutId());
            // If no action groups come back, or the list is empty, the tap does nothing.
            if (groups != null && !groups.isEmpty()) {
                // a day without actions is a rest day
                if (groups.get(workout.getDay()).actions.isEmpty()) {
                    // The list of groups is indexed by the record's day. On a rest day, the
                    // current day is saved before the rest screen opens.
                    WorkoutPrefs.saveCurrentDay(context, workout.getDay());
                    ExploreWorkout exploreWorkout = new ExploreWorkout();
                    exploreWorkout.setWorkoutId(workout.getWorkoutId());
                    exploreWorkout.setDay(workout.getDay());
                    LWActionIntroRestActivity.Companion.start(context, exploreWorkout);
                } else {
                    ExploreWorkout exploreWorkout = new ExploreWorkout();
                    exploreWorkout.setWorkoutId(workout.getWorkoutId());
                    exploreWorkout.setDay(workout.getDay());
                    // A replay from history always starts at the first action.
                    exploreWorkout.setStartIndex(0);
                    exploreWorkout.setName(context.getString(WorkoutDataHelper.INSTANCE.getNameRes(workout.getWorkoutId())));
                    exploreWorkout.setDayName(WorkoutDataHelper.INSTANCE.getDayName(context, workout.getDay()));
                    exploreWorkout.setLevelText(DifficultyUtils.getDifficultyText(context, ExerciseLevelHelper.toDifficulty(WorkoutDataHelper.INSTANCE.getLevel(workout.getWorkoutId()))));
                    openIntroActivity(exploreWorkout);
                }
            }
        } else {
            // The workout arrives in a callback, so the launch happens whenever loading completes.
            ExploreManager.loadWorkout(context, workout.getWorkoutId(), exploreWorkout -> {
                launchWorkout(exploreWorkout);
            });
        }
    }

    private void onMoreClick(TdWorkout workout, View moreButton) {
        showDeletePopup(workout, moreButton);
    }

    private void confirmDelete(TdWorkout workout) {
        showDeleteDialog(workout);
    }

    /**
     * Runs from the dialog's positive button. The record is hidden and not removed, and the
     * DEFAULT event is posted so that subscribers can reload the list.
     */
    private void deleteWorkout(TdWorkout workout, DialogInterface dialog, int which) {
        AppEvents.logClick(context, "删除运动记录");
        WorkoutDatabase.hideWorkout(context, workout.getId());
        EventBus.getDefault().post(DefaultHolder.DEFAULT);
    }

    private void showDeletePopup(TdWorkout workout, View moreButton) {
        // The popup action does not delete anything directly; it opens the confirmation dialog.
        DeletePopup.show((Activity) context, moreButton, () -> confirmDelete(workout));
    }

    private void showDeleteDialog(TdWorkout workout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(2131820614));
        builder.setPositiveButton(context.getString(2131820740), (dialogInterface, i) ->
                deleteWorkout(workout, dialogInterface, i));
        // A null listener means the negative button only dismisses the dialog.
        builder.setNegativeButton(context.getString(2131820649), null);
        builder.show();
    }

    private void openIntroActivity(ExploreWorkout exploreWorkout) {
        // The intro screen takes a list of workouts; only this one is added.
        IntroParams params = new IntroParams();
        params.workoutDataList.add(exploreWorkout);
        LWActionIntroActivity.launch((Activity) context, 0, params, 4, "hs");
    }

    /**
     * Turns milliseconds into "H:MM:SS" when there is at least one hour, or into "MM:SS"
     * otherwise. For example, 3,725,000 ms is 3725 s; hours = 1 leaves 125 s, which gives 2 min 5
     * s and "1:02:05". 95,000 ms gives "01:35". Hours are not zero-padded.
     */
    private String formatDuration(long duringTime) {
        long seconds = duringTime / 1000;
        long hours = seconds / 3600;
        StringBuilder buffer = new StringBuilder();
        if (hours > 0) {
            buffer.append(hours);
            buffer.append(":");
            seconds %= 3600;
        }
        long minute = seconds / 60;
        seconds %= 60;
        // Locale.ENGLISH keeps the digits and padding the same whatever the device locale.
        buffer.append(String.format(Locale.ENGLISH, "%02d:%02d", minute, seconds));
        return buffer.toString();
    }

    /**
     * Dates in the current year use DateHelper's month-day pattern, and other dates use its full
     * date pattern, both in the configuration locale. When isWithTime is true, ", h:mma" is
     * appended, which gives something like ", 7:05PM".
     */
    private String formatDate(long time, boolean isWithTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        Locale locale = context.getResources().getConfiguration().locale;

        SimpleDateFormat simpleDateFormat;
        boolean isThisYear = DateHelper.isThisYear(time);
        if (isThisYear) {
            String eeedd = DateHelper.getMonthDayPattern(locale);
            simpleDateFormat = new SimpleDateFormat(eeedd +
                    (!isWithTime ? "" : ", h:mma"), locale);
        } else {
            String eeedd = DateHelper.getDateFormat(locale).toPattern();

            simpleDateFormat = new SimpleDateFormat(eeedd +
                    (!isWithTime ? "" : ", h:mma"), locale);
        }

        return simpleDateFormat.format(c.getTime());
    }

    private String formatDateRange(long starTimeMillis, long endTimeMillis) {
        // Both ends are converted from UTC to local time before formatting, and the result takes
        // the form "start - end" without the time of day.
        starTimeMillis = DateHelper.utcTimeToLocalTime(starTimeMillis);
        endTimeMillis = DateHelper.utcTimeToLocalTime(endTimeMillis);
        String startTime = formatDate(starTimeMillis, false);
        String endTime = formatDate(endTimeMillis, false);
        return String.format("%s - %s", startTime, endTime);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // These cases must match the types returned by getItemViewType: 0 and 1 have their own
        // layouts, and every other value falls to the workout row.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(2131558648,
                        parent, false);
                return new MonthViewHolder(v);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(2131558655,
                        parent, false);
                return new StatsViewHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(2131558656,
                        parent, false);
                return new WorkoutViewHolder(v);

        }
    }

    /**
     * Resets the start index to 0 on the loaded workout so that the intro begins at the first
     * action.
     */
    private void launchWorkout(ExploreWorkout exploreWorkout) {
        exploreWorkout.setStartIndex(0);
        openIntroActivity(exploreWorkout);
    }

}
