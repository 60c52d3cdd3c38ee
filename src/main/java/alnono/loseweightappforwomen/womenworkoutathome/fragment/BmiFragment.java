/*
 * Shows the user's BMI on a gauge, a current-week calendar row with a workout streak, workout
 * totals and a child weight chart, and lets the user edit weight and height through a settings
 * dialog. initData looks up the views that initViews and every refresh path use. initViews then
 * binds listeners, creates the BMI gauge and the fit helper, and schedules the chart and data
 * loads. Later refreshes mostly go through refreshAll or recalculateBmi, which read the stored
 * height from ProUtils and the latest weight from BodyProfileManager. The dialog and the chart
 * report back through onBmiSaved and onDataChanged, and EventBus events from onAttach to onDetach
 * redraw the height text and the chart.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.fitness.FitPermissionHelper;
import com.google.android.fitness.PermissionResultCallback;
import com.zj.ui.resultpage.view.BMIViewNewStyle;
import com.cylalor.fit.GoogleFitHelper;
import com.cylalor.thirtydaylib.vo.WorkoutTotals;
import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.obrobex.firebase_analytics.AppEvents;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWHistoryActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.WebActivity;
import alnono.loseweightappforwomen.womenworkoutathome.base.BaseFragment;
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.WindowUtilsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPromoUtils;
import unnamed.Logger2;
import kotlin.Pair;
import unnamed.ClickListener;
import unnamed.ProUtils;
import unnamed.ProfileChangedEvent;
import unnamed.RefreshEvent;
import unnamed.ScreenEvent;
import unnamed.SettingsDialog;
import unnamed.StatusBarUtils;
import unnamed.SyncEvent;
import com.zaldadex.workout.health.UnitConverter;
import unnamed.WeightUnitUtils;
import unnamed.WorkoutDatabase;
import unnamed.WorkoutEvent;
import unnamed.CalorieCalculator;
import unnamed.DateHelper;

/**
 * Implements the settings dialog's body-data callbacks (onBmiSaved and the unit changes) and the
 * weight chart's DataChangeListener, so both report back here.
 */
public class BmiFragment extends BaseFragment implements SettingsDialog.OnBodyDataListener,
        WeightChartFragment.DataChangeListener {

    /**
     * Lower bound for a stored height to count as set: isBmiEmpty treats any height below it, such
     * as 0 when nothing was entered, as missing.
     */
    private static final double BMI_EPSILON = 0.001;

    private BMIViewNewStyle bmiView;
    private LinearLayout chartContainer;
    private LinearLayout bmiChartContainer;
    private View bmiInfoContainer;
    private View removeAdsView;
    private Button heightEditButton;
    private TextView bmiInfoText;
    private TextView bmiValueText;
    private TextView bmiHintText;

    private LinearLayout weekRowContainer;
    private View recordsRow;
    private TextView recordsText;

    private View heightEditRow;

    private TextView workoutCountView;
    private TextView bmiValueView;
    private TextView durationView;
    private TextView workoutLabelView;
    private View adContainer2;
    private View fitPermissionView;

    /**
     * Last computed BMI, set to 0.0 when the weight or the height is not positive.
     */
    private double bmiValue;
    /**
     * Midnight of today from DateHelper.startOfDay, not the start of the week.
     */
    private long weekStartMillis;
    /**
     * Start of the Sunday that opens the shown week, used as the lower bound of the workout query
     * in updateWeekProgress.
     */
    private long weekStartCalendarMillis;
    /**
     * Moment one day past the last column of the week row, used as the upper bound of the same
     * query.
     */
    private long weekEndMillis;
    /**
     * Marker around the linked part of the BMI info text: linkifyBmiInfo uses it to find the span
     * bounds, and stripDatePlaceholder removes it.
     */
    private String datePlaceholder = "%s";
    /**
     * Maps formatted date keys to the row views of days from Sunday up to today. It is rebuilt on
     * each buildWeekRow, so days after today never get workout marks.
     */
    private HashMap<String, View> dayViewsByDate = new HashMap<>();
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment. It runs the delayed week progress update.
     */
    private Handler uiHandler = new Handler();
    /**
     * Created in initViews. The onInfoSaved callback in requestFitPermission disconnects it, so
     * that callback needs initViews to have run first.
     */
    private GoogleFitHelper fitHelper;

    /**
     * Child chart created by showWeightChart. It stays null until the delayed loadWeightChart
     * runs, which is why callers check for null before setupChart.
     */
    private WeightChartFragment weightChartFragment;
    private FragmentManager fragmentManager;

    /**
     * 获取每日运动总量
     */
    private void updateWorkoutStats() {
        // Reads the stored totals. On null the three labels keep whatever text they had.
        WorkoutTotals gymStats = WorkoutDatabase.getWorkoutTotals(getActivity());
        if (gymStats == null) {
            return;
        }

        int count = gymStats.count;

        // Uses the plural label for zero or for more than one workout, and the singular label only
        // for exactly one.
        if (count > 1 || count == 0) {
            workoutLabelView.setText(getResources().getString(R.string.workouts));
        } else {
            workoutLabelView.setText(getResources().getString(R.string.workout));
        }

        long timeMs = gymStats.totalTime;
        double accb = gymStats.calories;
        workoutCountView.setText(String.valueOf(count));
        bmiValueView.setText(String.valueOf(CalorieCalculator.formatCalories(accb)));
        // totalTime is in milliseconds and is cut to whole seconds before formatting, so 95500 ms
        // becomes 95.
        durationView.setText(CommonUtils.formatDuration((int) (timeMs / 1000) ) + "");
    }

    private void buildWeekRow() {
        // One column per entry of the string array. Entry 0 is paired with the Sunday date found
        // below, and later entries with the following days.
        String[] weekDays = getResources().getStringArray(R.array.in);
        weekStartMillis = DateHelper.startOfDay(System.currentTimeMillis());

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(weekStartMillis);
        int today = c.get(Calendar.DAY_OF_WEEK) - 1; // 0=Sunday .. 6=Saturday

        // Moves back to this week's Sunday: on a Wednesday DAY_OF_WEEK is 4, so the step is 1 - 4
        // = -3 days.
        c.add(Calendar.DATE, 1 - c.get(Calendar.DAY_OF_WEEK));
        weekStartCalendarMillis = c.getTimeInMillis();

        // Clearing both the map and the container lets refreshAll rebuild the row repeatedly
        // without duplicating columns or keeping stale keys.
        dayViewsByDate.clear();
        weekRowContainer.removeAllViews();

        for (int i = 0; i < weekDays.length; i++) {
            // Each view is inflated without a parent, so its layout params are set by hand; weight
            // 1 splits the row evenly.
            View dayView = getActivity().getLayoutInflater().inflate(R.layout.item_history_cal, null);
            LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            dayView.setLayoutParams(layoutParams);

            TextView dayLabel = dayView.findViewById(R.id.item_his_day);
            dayLabel.setText(weekDays[i]);

            TextView dateLabel = dayView.findViewById(R.id.item_his_date);
            dateLabel.setText(String.valueOf(c.get(Calendar.DATE)));

            ImageView icon = dayView.findViewById(R.id.item_his_icon);

            // Only today and earlier days are keyed for updateWeekProgress to mark. Today's date
            // number is also recolored and enlarged to 16sp.
            if (i <= today) {
                icon.setImageResource(R.drawable.point_blue);
                String dateKey = alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper.formatDate(c.getTimeInMillis());
                dayViewsByDate.put(dateKey, dayView);
                if (i == today) {
                    dateLabel.setTextColor(getResources().getColor(R.color.b_1));
                    dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                icon.setImageResource(R.drawable.point_blue);
            }

            weekRowContainer.addView(dayView);
            // Advancing after every column leaves c one day past the last column, and that value
            // becomes weekEndMillis.
            c.add(Calendar.DATE, 1);
        }

        weekRowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });

        weekEndMillis = c.getTimeInMillis();

        // The database read for the streak runs 300 ms later; updateWeekProgress rechecks isAdded,
        // since the fragment may be detached by then.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateWeekProgress();
            }
        }, 300L);
    }

    private void showWeightChart() {
        // The child fragment manager places the chart inside this fragment's own view hierarchy.
        fragmentManager = getChildFragmentManager();
        weightChartFragment = WeightChartFragment.newInstance();
        weightChartFragment.setListener(this);
        // A tap on the chart's own control goes through the same permission request as the
        // standalone Fit prompt.
        weightChartFragment.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                requestFitPermission();
            }
        });
        weightChartFragment.onCountChanged(0);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any earlier chart in the container, so calling this again does not
        // stack charts.
        transaction.replace(R.id.weight_chart_container, weightChartFragment, "WeightChartFragment");
        transaction.commit();
    }

    /**
     * When no height is stored, the value text and the gauge are removed (GONE), while their
     * container stays INVISIBLE and keeps its space.
     */
    private void updateBmiVisibility() {
        if (isBmiEmpty()) {
            bmiValueText.setVisibility(View.GONE);
            bmiChartContainer.setVisibility(View.INVISIBLE);
            bmiView.setVisibility(View.GONE);
        } else {
            bmiValueText.setVisibility(View.VISIBLE);
            bmiChartContainer.setVisibility(View.VISIBLE);
            bmiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mode goes straight to SettingsDialog.setMode; every caller here passes 1.
     */
    private void openBmiEditor(int mode) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            // Hides any open soft keyboard before the dialog appears.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView()
                    .getWindowToken(), 0);

            SettingsDialog dialog = new SettingsDialog(getContext());
            double weight = BodyProfileManager.INSTANCE.getLatestWeight(getActivity());
            // With no recorded weight the dialog starts at 70 passed through
            // WeightUnitUtils.convertWeight with unit code 1; a height of 0 starts at 165.
            if (Double.compare(weight, 0d) == 0) {
                weight = WeightUnitUtils.convertWeight(70.0, 1);
            }

            float height = ProUtils.getHeight(getActivity());
            if (Float.compare(height, 0f) == 0) {
                height = 165f;
            }

            int weightUnit = ProUtils.getWeightUnit(getActivity());
            int heightUnit = ProUtils.getHeightUnit(getActivity());
            dialog.init(weightUnit, weight, heightUnit, height, this, getString(R.string
                    .lwt_bmi_record));
            dialog.setMode(mode);
            dialog.showDialog();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * onGranted hides the prompt, refreshes the chart's sync controls and syncs all body records.
     * onInfoSaved disconnects fitHelper and updates the same views but does not sync. Cancel and
     * denial change nothing.
     */
    private void requestFitPermission() {
        FitPermissionHelper.instance.checkPermission(getActivity(), new PermissionResultCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onGranted() {
                fitPermissionView.setVisibility(View.GONE);
                if (weightChartFragment != null) {
                    weightChartFragment.updateSyncVisibility();
                }
                BodyProfileManager.INSTANCE.syncAll(getContext());
            }

            @Override
            public void onInfoSaved() {
                fitHelper.disconnect();
                fitPermissionView.setVisibility(View.GONE);
                if (weightChartFragment != null) {
                    weightChartFragment.updateSyncVisibility();
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Launches the history screen and then finishes the host activity, so this screen is closed
     * rather than left underneath.
     */
    private void openHistory() {
        if (isAdded() && getActivity() != null) {
            LWHistoryActivity.launch(getActivity(), false);
            getActivity().finish();
        }
    }

    /**
     * Unlike updateBmiVisibility, this toggles only the value text and leaves the gauge and its
     * container alone.
     */
    private void updateBmiHint() {
        if (isBmiEmpty()) {
            bmiValueText.setVisibility(View.GONE);
        } else {
            bmiValueText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes BMI, rewrites the height text and redraws the chart. initViews runs it through
     * ActionHub.
     */
    private void refreshBmiDisplay() {
        recalculateBmi();
        if (bmiHintText != null) {
            bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
        }
        if (weightChartFragment != null) {
            weightChartFragment.setupChart();
        }
    }

    private void updateWeekProgress() {
        if (!isAdded()) {
            return;
        }

        // Stays 0 when the row has no tracked days, in which case the database is not queried.
        int consecutiveDays = 0;
        if (dayViewsByDate.size() > 0) {
            HashMap<String, ArrayList<TdWorkout>> dayMap = WorkoutDatabase.getWorkoutsByDay(getActivity(), weekStartCalendarMillis, weekEndMillis);
            // A null result returns early, leaving both the row and the records text as they were.
            if (dayMap == null) {
                return;
            }

            HashMap<String, String> completedDays = new HashMap<String, String>();
            for (String dateKey : dayMap.keySet()) {
                // Dates with workouts but no tracked view, such as days after today, are skipped.
                if (dayViewsByDate.containsKey(dateKey)) {
                    View dayView = dayViewsByDate.get(dateKey);
                    ImageView icon = dayView.findViewById(R.id.item_his_icon);
                    // A completed day swaps its dot icon and hides its date number.
                    icon.setImageResource(R.drawable.point_blue_notimage);
                    TextView dayLabel = dayView.findViewById(R.id.item_his_date);
                    dayLabel.setVisibility(View.GONE);

                    View connectLeft = dayView.findViewById(R.id.line_left);
                    View connectRight = dayView.findViewById(R.id.line_right);
                    // Connectors join neighbouring completed days: the date key shifted by +1 day
                    // turns on the right line, and the key shifted by -1 day turns on the left
                    // one.
                    String prevKey = alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper.addDays(dateKey, 1);
                    if (dayMap.containsKey(prevKey)) {
                        connectRight.setVisibility(View.VISIBLE);
                    }

                    String nextKey = alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper.addDays(dateKey, -1);
                    if (dayMap.containsKey(nextKey)) {
                        connectLeft.setVisibility(View.VISIBLE);
                    }

                    // Only the keys matter; the map is used as a set of completed dates.
                    completedDays.put(dateKey, dateKey);
                }
            }
            consecutiveDays = countConsecutiveDays(completedDays);
        }

        recordsText.setVisibility(View.VISIBLE);
        String message;
        // Uses the plural string for 0 or more than 1 days and the singular one for exactly 1. The
        // count is also inserted as text.
        if (consecutiveDays > 1 || consecutiveDays == 0) {
            message = getString(R.string.lwt_recover_weight_4, consecutiveDays + "");
        } else {
            message = getString(R.string.lwt_recover_weight_3, consecutiveDays + "");
        }
        // Swaps one hex color for another inside the resource HTML before Html.fromHtml parses it,
        // recoloring the highlighted part.
        message = message.replace("#0086ff", "#FF4990");
        recordsText.setText(Html.fromHtml(message));
    }

    /**
     * Shows the Fit prompt only when the permission helper asks for a prompt, and keeps the
     * chart's sync controls in step with it.
     */
    private void updateFitButton() {
        boolean shouldShow = FitPermissionHelper.instance.shouldPrompt(getContext());
        fitPermissionView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (weightChartFragment != null) {
            weightChartFragment.updateSyncVisibility();
        }
    }

    private void refreshAdsAndIap() {
        if (!isAdded()) {
            return;
        }
        StatusBarUtils.applyStatusBarStyle(getActivity());
        // When shouldShowPay is true, the ad container and the chart container are hidden. Any
        // exception from the check is printed and ignored, so the reload below still gets
        // scheduled.
        try {
            if (IapHelperKt.shouldShowPay(getActivity())) {
                if (adContainer != null && chartContainer != null){
                    adContainer.setVisibility(View.GONE);
                    chartContainer.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The full data reload runs 100 ms later through a post on the week row, and reloadData
        // skips it if the fragment is detached.
        weekRowContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadData();
            }
        }, 100L);
    }

    /**
     * The view appears only after a valid BMI (visible true), when shouldShowPay is false, and
     * when one specific app package is not installed. Its click opens the promoted app through
     * openBmiInfo.
     */
    private void updateRemoveAdsVisibility(boolean visible) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (visible && !IapHelperKt.shouldShowPay(getActivity()) && !AppPromoUtils.isAppInstalled(getActivity(), "bmicalculator.bmi.calculator.weightlosstracker")) {
            removeAdsView.setVisibility(View.VISIBLE);
            removeAdsView.setOnClickListener((v) -> {
                openBmiInfo(v);
            });
        } else {
            removeAdsView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks seven days from DateHelper.startOfWeek and returns 0 when detached. Example: completed
     * days at positions 2, 3 and 5 count 1, 2, then restart at 1, so 1 is returned. Completed days
     * only at positions 2 and 3 return 2, even though the later days are empty.
     */
    private int countConsecutiveDays(HashMap<String, String> completedDays) {
        if (!isAdded()) {
            return 0;
        }
        long currentMillis = alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper.startOfWeek(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        boolean previousCompleted = false;
        int streak = 0;
        // Keeps the length of the last run of completed days within the week
        for (int i = 0; i < 7; i++) {
            String key = alnono.loseweightappforwomen.womenworkoutathome.utils.DateHelper.formatDate(calendar.getTimeInMillis());
            if (completedDays.containsKey(key)) {
                if (!previousCompleted) {
                    streak = 0;
                }
                streak++;
                previousCompleted = true;
            } else {
                previousCompleted = false;
            }
            calendar.add(Calendar.DATE, 1);
        }
        return streak;
    }

    /**
     * Formats a height: every caller passes the stored height, which UnitConverter.convertHeight
     * converts to the selected height unit. Unit 3 gives feet and inches text; any other unit
     * gives one decimal place and the cm label. Returns "" when detached.
     */
    private String formatWeight(double value) {
        if (!isAdded() || getActivity() == null) {
            return "";
        }
        int unit = ProUtils.getHeightUnit(getActivity());
        String formatted;
        if (unit == 3) {
            Pair feetInches = UnitConverter.toFeetAndInches(UnitConverter.convertHeight(value, unit));
            int feet = (Integer) feetInches.getFirst();
            double inches = (Double) feetInches.getSecond();
            String feetText = feet + " " + getString(R.string.ft);
            String inchesText = inches + " " + getString(R.string.in__);
            formatted = feetText + " " + inchesText;
        } else {
            formatted = UnitConverter.formatDecimal(1, UnitConverter.convertHeight(value, unit)) + " " + getString(R.string.cm);
        }
        return formatted;
    }

    private void linkifyBmiInfo() {
        // getText is cast to String, so this only works while the view still holds plain text with
        // no spans.
        String infoText = (String) bmiInfoText.getText();
        if (infoText == null) {
            return;
        }
        String strippedText = stripDatePlaceholder(infoText);
        SpannableStringBuilder spannable = new SpannableStringBuilder(strippedText);
        // Positions come from the text with placeholders, so the span covers the part between them
        int start = infoText.indexOf(datePlaceholder);
        // Example: "Read %sBMI%s." gives start 5 and a last marker at 10, so end is 10 - 2 = 8.
        // The stripped text "Read BMI." then links positions 5 to 8, which is "BMI".
        int end = infoText.lastIndexOf(datePlaceholder);
        end -= datePlaceholder.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebActivity on an article about body mass index, passed in the "Extra_URL"
                // extra.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("Extra_URL", "https://en.wikipedia.org/wiki/Body_mass_index");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bmiInfoText.setText(spannable);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        bmiInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openBmiInfo(View view) {
        AppPromoUtils.openPromotedApp(getActivity());
    }

    private void loadWeightChart() {
        if (!isAdded()) {
            return;
        }
        showWeightChart();
    }

    /**
     * Like loadWeightChart, loadPresenterData and reloadData, this wrapper checks isAdded first,
     * because it runs from a posted or ActionHub callback after which the fragment may be gone.
     */
    private void refreshDisplay() {
        if (!isAdded()) {
            return;
        }
        refreshBmiDisplay();
    }


    private void loadPresenterData() {
        if (!isAdded()) {
            return;
        }
        syncPresenter();
    }

    private void reloadData() {
        if (!isAdded()) {
            return;
        }
        refreshAll();
    }

    private void onWorkoutDone() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
    }

    /**
     * Returns false when detached, so the visibility updates then treat the BMI as present.
     */
    private boolean isBmiEmpty() {
        if (!isAdded() || getActivity() == null) {
            return false;
        }
        return Double.compare(ProUtils.getHeight(getActivity()), BMI_EPSILON) < 0;
    }

    /**
     * Full refresh used after a successful sync and by the delayed reload. Rebuilding the week row
     * also schedules a fresh streak update.
     */
    private void refreshAll() {
        recalculateBmi();
        updateWorkoutStats();
        buildWeekRow();
        if (bmiHintText != null) {
            bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
        }
        if (weightChartFragment != null) {
            weightChartFragment.setupChart();
        }
        updateFitButton();
    }

    /**
     * Removes every "%s", not just the first. Text without the marker is returned unchanged.
     */
    private String stripDatePlaceholder(String text) {
        int index = text.indexOf("%s");
        if (index >= 0 && !TextUtils.isEmpty(text)) {
            text = text.replace("%s", "");
        }
        return text;
    }

    /**
     * Saves a record keyed by today's midnight, holding the stored weight and height plus the
     * current time. All records are synced only when the save reports success.
     */
    private boolean saveDailyRecord() {
        if (!isAdded() || getActivity() == null) {
            return false;
        }
        double weight = ProUtils.getWeight(getActivity());
        double height = ProUtils.getHeight(getActivity());
        long timestamp = DateHelper.startOfDay(System.currentTimeMillis());
        boolean success = BodyProfileManager.INSTANCE.saveRecordWithHeight(getActivity(), timestamp, weight, height, System.currentTimeMillis());
        if (success) {
            BodyProfileManager.INSTANCE.syncAll(getActivity());
        }
        return success;
    }

    /**
     * Weight comes from the latest body record rather than from ProUtils.getWeight, and height
     * comes from ProUtils; both are passed to updateBmi.
     */
    private void recalculateBmi() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        double latestWeight = BodyProfileManager.INSTANCE.getLatestWeight(getActivity());
        double weight = latestWeight;
        double height = ProUtils.getHeight(getActivity());
        updateBmi(weight, height);
    }

    private void updateBmi(double weight, double heightCm) {
        // Non-positive input shows 0.00, hides the remove-ads view and returns without calling
        // updateBmiVisibility.
        if (weight <= 0 || heightCm <= 0) {
            bmiValue = 0.0;
            bmiView.setBMIValue(bmiValue);
            BigDecimal bmiDecimal = new BigDecimal(bmiValue).setScale(2, BigDecimal.ROUND_HALF_UP);
            bmiValueText.setText(bmiDecimal.toPlainString());
            updateRemoveAdsVisibility(false);
            return;
        }
        // Weight records hold kg
        double weightKg = weight;
        // Example: 65 kg with a height of 165 cm gives 1.65 m,
        // so BMI = 65 / 2.7225 ≈ 23.875, shown as 23.88.
        double heightM = heightCm / 100.0;
        if (heightM != 0.0) {
            bmiValue = weightKg / (heightM * heightM);
            bmiView.setBMIValue(bmiValue);
            BigDecimal bmiDecimal = new BigDecimal(bmiValue).setScale(2, BigDecimal.ROUND_HALF_UP);
            bmiValueText.setText(bmiDecimal.toPlainString());
        }
        // After a valid value the remove-ads view may appear, and the gauge visibility follows the
        // stored height.
        updateRemoveAdsVisibility(true);
        updateBmiVisibility();
    }

    private void syncPresenter() {
        loadAd();
    }

    private void bindClickListeners() {
        // The three edit controls each log a click event and open the dialog in mode 1.
        bmiInfoContainer.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                AppEvents.logClick(getActivity(),"LWCalendarActivity-点击编辑bmi");
                openBmiEditor(1);
            }
        });
        heightEditButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                AppEvents.logClick(getActivity(),"LWCalendarActivity-点击编辑height");
                openBmiEditor(1);
            }
        });

        heightEditRow.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                AppEvents.logClick(getActivity(),"LWCalendarActivity-点击编辑height");
                openBmiEditor(1);
            }
        });

        // The gauge is created here, so refreshBmiViews and any later updateBmi need this method
        // to have run first.
        bmiView = new BMIViewNewStyle(getActivity());
        bmiView.setPopColor(getResources().getColor(R.color.text_light_black));
        bmiChartContainer.addView(bmiView);
        refreshBmiViews();
        linkifyBmiInfo();
        bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
    }

    /**
     * Stores the new weight unit and redraws the chart; the BMI value is not recomputed here.
     */
    @Override
    public void onUnitChanged(int unitId) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        ProUtils.setWeightUnit(getActivity(), unitId);
        if (weightChartFragment != null) {
            weightChartFragment.setupChart();
        }
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void initData() {
        // Looks up every view that the other methods use without null checks, so this must run
        // before initViews and any refresh.
        workoutCountView = (TextView) findView(R.id.item_his_total_1);
        bmiValueView = (TextView) findView(R.id.item_his_total_2);
        durationView = (TextView) findView(R.id.item_his_total_3);
        workoutLabelView = (TextView) findView(R.id.bottom_tv);

        weekRowContainer = (LinearLayout) findView(R.id.himg);

        bmiInfoContainer = findView(R.id.bmi_info_container);
        bmiInfoText = (TextView) findView(R.id.card_description);

        bmiValueText = (TextView) findView(R.id.tv_bpm);
        bmiHintText = (TextView) findView(R.id.tv_bpm_info);
        bmiChartContainer = (LinearLayout) findView(R.id.activity_view_parent);

        fitPermissionView = findView(R.id.fit_permission);
        removeAdsView = findView(R.id.remove_ads);
        fitPermissionView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded()) {
                    return;
                }
                requestFitPermission();
            }
        });

        recordsRow = findView(R.id.records_row);
        recordsText = (TextView) findView(R.id.btn_records);

        heightEditRow = findView(R.id.height_edit_row);
        heightEditButton = (Button) findView(R.id.record_edit_height);

        chartContainer = (LinearLayout) findView(R.id.chart_container);
        adContainer2 = findView(R.id.remove_ads_2);

        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle(R.string.lwt_inch_weight_chart);
        StatusBarUtils.applyStatusBarStyle(getActivity());
        // Clearing the app bar's outline provider removes its elevation shadow; that API exists
        // only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View appBarLayout = findView(R.id.appbar_layout);
            appBarLayout.setOutlineProvider(null);
        }
        // Moves the toolbar down by the status bar height.
        WindowUtilsKt.addTopMargin(toolbar, StatusBarUtils.getStatusBarHeight(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bmi_tracker;
    }

    @Override
    public void initViews() {
        if (!isAdded()) {
            return;
        }
        // The chart is attached 100 ms later through a post on the week row.
        weekRowContainer.postDelayed(() -> loadWeightChart(), 100L);

        recordsRow.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                AppEvents.logClick(getActivity(),"LWCalendarActivity-点击records");
                openHistory();
            }
        });

        recordsText.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                AppEvents.logClick(getActivity(),"LWCalendarActivity-点击records");
                openHistory();
            }
        });

        bindClickListeners();
        ProUtils.getWeightUnit(getActivity());
        fitHelper = new GoogleFitHelper(getActivity());
        // refreshDisplay runs through ActionHub instead of directly.
        ActionHub.INSTANCE.execute(() -> refreshDisplay());

        refreshAdsAndIap();
    }

    @Override
    public void onDataChanged() {
        // Called by the chart when its data changes; recomputes BMI from the latest weight record.
        recalculateBmi();
        updateBmiHint();
    }

    /**
     * Makes the gauge background and unit text fully transparent, then draws the current BMI.
     * bmiView must already exist.
     */
    public void refreshBmiViews() {
        bmiView.setViewBackGroundColor("#00000000");
        bmiView.setUnitTextColor("#00000000");
        recalculateBmi();
        updateBmiHint();
    }

    @Override
    public void onBmiSaved(double weightKg, double heightCm) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        boolean weightOk = false;
        if (Double.compare(weightKg, 0.0) > 0) {
            ProUtils.setWeight(getActivity(), (float) weightKg);
            weightOk = true;
        }
        boolean heightOk = false;
        if (Double.compare(heightCm, 0.0) > 0) {
            ProUtils.setHeight(getActivity(), (float) heightCm);
            heightOk = true;
        }
        if (weightOk && heightOk) {
            updateBmi(weightKg, heightCm);
            updateBmiHint();
        }

        saveDailyRecord();
        if (weightChartFragment != null) {
            weightChartFragment.setupChart();
        }
        bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
        FitPermissionHelper permissionHelper = FitPermissionHelper.instance;
        if (permissionHelper.isBodyInfoChanged(getActivity(), (float) weightKg, true) ||
                permissionHelper.isBodyInfoChanged(getActivity(), (float) heightCm, false)) {
            requestFitPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus registration here is paired with unregistration in onDetach; registering the
        // same subscriber twice makes EventBus throw, so the two must stay together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle extra) {
        super.onCreate(extra);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileChangedEvent event) {
        if (bmiHintText != null) {
            bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
        }
        if (weightChartFragment != null) {
            weightChartFragment.setupChart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScreenEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkoutEvent event) {
        if (event.type == 1) {
            onWorkoutDone();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncEvent(SyncEvent event) {
        if (event instanceof SyncEvent.Success) {
            refreshAll();
        }
    }

    @Override
    public void onHeightUnitChanged(int unitId) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        ProUtils.setHeightUnit(getActivity(), unitId);
        bmiHintText.setText(formatWeight(ProUtils.getHeight(getActivity())));
    }

    @Override
    public void onResume() {
        super.onResume();
        recalculateBmi();
        updateBmiHint();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Logger2.log("onSupportVisible  fragment report");
        refreshAdsAndIap();
        chartContainer.postDelayed(() -> {
            loadPresenterData();
        }, 200L);
    }
}
