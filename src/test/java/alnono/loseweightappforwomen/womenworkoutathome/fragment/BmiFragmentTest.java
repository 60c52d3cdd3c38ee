/*
 * Robolectric tests of the report tab. Each opens the main screen, switches the bottom navigation
 * to the report item and finds the report fragment among the child fragments. It then checks what
 * the tab shows from data written beforehand through the workout database, the stored height and
 * the body-profile records. Helpers read texts, read the BMI view's private level by reflection
 * and read the chart's weight data set. Another helper fills a dialog's nth edit field and presses
 * its positive button. The body-profile manager's cache is cleared before every test, so a record
 * cached by an earlier test cannot show up in the next.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.cylalor.workout.userprofile.UserStatusVo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zj.ui.resultpage.view.BMIViewNewStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWHistoryActivity;
import unnamed.DateHelper;
import unnamed.ProUtils;
import unnamed.WorkoutDatabase;

/** The report tab of the main screen: week row, totals, BMI, weight chart and its entries. */
@RunWith(RobolectricTestRunner.class)
public class BmiFragmentTest {
    /**
     * Milliseconds in one day, used to place records and workouts whole days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Application app;
    /**
     * The main activity of the last openReportTab call; the history test reads its started intent.
     */
    private FragmentActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BodyProfileManager.INSTANCE.clearCache();
    }

    /**
     * The main screen gets two seconds of looper time to load, then three more after the switch
     * for the tab to attach.
     */
    private BmiFragment openReportTab() {
        main = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        BottomNavigationView navigation = main.findViewById(R.id.home_bottom_navigation);
        navigation.setSelectedItemId(R.id.bottom_navigation_item_2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The report fragment sits one level down, as a child of a top-level fragment, so both
        // levels are searched; none found fails the test.
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (child instanceof BmiFragment) return (BmiFragment) child;
            }
        }
        throw new AssertionError("no report tab");
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Start is end minus exercise and rest time, so each record spans exactly that time; the other
     * arguments are the same for every saved workout.
     */
    private static void saveWorkout(Application app, long end, long exerciseMs, long restMs, double calories) {
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end - exerciseMs - restMs, end, exerciseMs, restMs,
                1, 0, 0, 0, 0, 10, 10, 10, calories, 100));
    }

    /**
     * The BMI view must be the first child of its holder, or the cast fails.
     */
    private static BMIViewNewStyle bmiView(BmiFragment report) {
        ViewGroup holder = report.requireView().findViewById(R.id.activity_view_parent);
        return (BMIViewNewStyle) holder.getChildAt(0);
    }

    /**
     * levelIndex is private in the view, so it is read by reflection; renaming that field breaks
     * these checks.
     */
    private static int bmiLevel(BmiFragment report) throws Exception {
        BMIViewNewStyle view = bmiView(report);
        Field level = BMIViewNewStyle.class.getDeclaredField("levelIndex");
        level.setAccessible(true);
        return level.getInt(view);
    }

    private static ILineDataSet weights(BmiFragment report) {
        LineChart chart = report.requireView().findViewById(R.id.chart);
        return chart.getLineData().e(0);
    }

    /**
     * Collects every EditText under the view in depth-first order and returns the same list; the
     * dialogs below are filled by index in this order.
     */
    private static List<EditText> inputs(View view, List<EditText> found) {
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) inputs(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Writes the value into the chosen edit field, presses the positive button and runs two
     * seconds of posted work so the report redraws; an empty value is set as is.
     */
    private static void confirm(Dialog dialog, int input, String value) {
        inputs(dialog.getWindow().getDecorView(), new ArrayList<>()).get(input).setText(value);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void reportTabShowsThisWeeksWorkoutsAndTheTotalsOfTheStoredHistory() {
        long now = System.currentTimeMillis();
        // One workout ends now with 600 s of exercise, 30 s of rest and 40.26 kcal. Another ends
        // 40 days back with 300 s and 19.5 kcal, outside this week but inside the totals.
        saveWorkout(app, now, 600_000, 30_000, 40.26);
        saveWorkout(app, now - 40 * DAY, 300_000, 0, 19.5);

        BmiFragment report = openReportTab();

        // Totals: 2 workouts; 40.26 + 19.5 = 59.76, shown as 59.8; and 600 + 30 + 300 = 930 s,
        // shown as 15:30, so rest time counts in the duration.
        assertEquals("2", text(report, R.id.item_his_total_1));
        assertEquals("59.8", text(report, R.id.item_his_total_2));
        assertEquals("15:30", text(report, R.id.item_his_total_3));
        // today's cell is marked done (its date gives way to the done mark), one day in a row
        ViewGroup week = report.requireView().findViewById(R.id.himg);
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7; one less is taken as the cell index
        // in the week row.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1;
        assertEquals(View.GONE, week.getChildAt(today).findViewById(R.id.item_his_date).getVisibility());
        ImageView mark = week.getChildAt(today).findViewById(R.id.item_his_icon);
        assertTrue(mark.isShown());
        assertEquals(R.drawable.point_blue_notimage, Shadows.shadowOf(mark.getDrawable()).getCreatedFromResId());
        // The records button must show the one-day string with its HTML tags stripped by the
        // regex, so only plain text is compared.
        assertEquals(report.getString(R.string.lwt_recover_weight_3, "1").replaceAll("<[^>]*>", ""),
                text(report, R.id.btn_records));
    }

    @Test
    public void reportTabAsksForItsBannerFromTheHomeBannerListAndStaysWithoutOneOnNoFill() {
        // Logs are cleared first so only ad requests made while this tab opens are searched.
        org.robolectric.shadows.ShadowLog.clear();
        com.zj.lib.tts.DebugPresenter.getInstance().setReady(app, true); // the voice engine is up
        BmiFragment report = openReportTab();
        boolean homeList = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("ad_log")) {
            // At least one ad_log line must name the _AD_B_ONLY_ list.
            homeList |= item.msg.contains("_AD_B_ONLY_");
        }
        assertTrue(homeList);
        // With no ad filled, the container stays gone.
        assertEquals(View.GONE, report.requireView().findViewById(R.id.adContainer).getVisibility());
        // The presenter is set back because the instance outlives the test.
        com.zj.lib.tts.DebugPresenter.getInstance().setReady(app, false);
    }

    @Test
    public void bmiComesFromTheStoredHeightAndWeightWithItsCategory() throws Exception {
        ProUtils.setHeight(app, 165f);
        // 65 kg at 165 cm: 65 ÷ 1.65² = 65 ÷ 2.7225 = 23.875…, shown as 23.88.
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, DateHelper.getDayStart(System.currentTimeMillis()), 65.0, 165.0, 1L);

        BmiFragment report = openReportTab();

        assertEquals("23.88", text(report, R.id.tv_bpm));
        assertEquals(2, bmiLevel(report)); // 18.5 ≤ BMI < 25: normal
        // the category label: white text on an opaque bubble
        int bubble = bmiView(report).getPopColor();
        // The bubble must be fully opaque and must differ from the ruler's colour.
        assertEquals(255, Color.alpha(bubble));
        assertTrue(bubble != Color.parseColor(bmiView(report).getRulerColor()));
    }

    @Test
    public void weightChartPlotsTheStoredWeightsByDate() {
        // Records 10 and 4 days back and today, each at day start, with ids 1 to 3.
        long today = DateHelper.getDayStart(System.currentTimeMillis());
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, today - 10 * DAY, 66.5, 165.0, 1L);
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, today - 4 * DAY, 66.0, 165.0, 2L);
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, today, 65.0, 165.0, 3L);

        BmiFragment report = openReportTab();
        ILineDataSet points = weights(report);

        // a phone shows the chart
        assertTrue(report.requireView().findViewById(R.id.chart).isShown());
        assertEquals(3, points.H0());
        // The asserted y values are the records' weights in kg, and the x gaps of 6 and 10 match
        // their day offsets, 10 − 4 and 10 − 0.
        assertEquals(66.5f, points.O(0).getY(), 0.001f);
        assertEquals(65.0f, points.O(2).getY(), 0.001f);
        assertEquals(6f, points.O(1).getX() - points.O(0).getX(), 0.001f);
        assertEquals(10f, points.O(2).getX() - points.O(0).getX(), 0.001f);
    }

    /**
     * sw600dp makes Robolectric pick tablet resources; the chart must still be shown there with
     * the one stored record.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletShowsTheWeightChartToo() {
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, DateHelper.getDayStart(System.currentTimeMillis()), 65.0, 165.0, 1L);

        BmiFragment report = openReportTab();

        assertTrue(report.requireView().findViewById(R.id.chart).isShown());
        assertEquals(1, weights(report).H0());
    }

    @Test
    public void addingAWeightInPoundsThroughThePickerStoresItAndChartAndBmiFollow() {
        ProUtils.setHeight(app, 165f);
        // Unit code 0 is pounds; with no weight stored, the header starts at 0.0.
        ProUtils.setWeightUnit(app, 0); // lb
        BmiFragment report = openReportTab();
        assertEquals("0.0", text(report, R.id.weight_text));

        report.requireView().findViewById(R.id.weight_view).performClick();
        // 143.3 lb goes into the weight dialog's first field; 143.3 ÷ about 2.2046 ≈ 65.0 kg.
        confirm(ShadowDialog.getLatestDialog(), 0, "143.3");
        // the header follows the entry, in the chosen unit
        assertEquals("143.3", text(report, R.id.weight_text));
        assertEquals(report.getString(R.string.unit_lb), text(report, R.id.unit_label));

        // The record is stored in kg while the chart plots the entered pound value; the BMI uses
        // the kg value and matches the 23.88 of 65 kg at 165 cm.
        List<UserStatusVo> records = BodyProfileManager.INSTANCE.loadRecords(app);
        assertEquals(1, records.size());
        assertEquals(65.0, records.get(0).getWeightValue(), 0.01);
        assertEquals(143.3f, weights(report).O(0).getY(), 0.01f);
        assertEquals("23.88", text(report, R.id.tv_bpm));
    }

    @Test
    public void aHeightEditRecomputesTheBmi() throws Exception {
        ProUtils.setHeight(app, 165f);
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, DateHelper.getDayStart(System.currentTimeMillis()), 65.0, 165.0, 1L);
        BmiFragment report = openReportTab();

        // The height dialog's second edit field is set to 150.
        report.requireView().findViewById(R.id.record_edit_height).performClick();
        confirm(ShadowDialog.getLatestDialog(), 1, "150");

        assertEquals(150f, ProUtils.getHeight(app), 0.01f);
        // 65 ÷ 1.5² = 65 ÷ 2.25 = 28.888…, shown as 28.89, which moves the level up from normal.
        assertEquals("28.89", text(report, R.id.tv_bpm));
        assertEquals(3, bmiLevel(report)); // 25 ≤ BMI < 30: overweight
    }

    @Test
    public void historyLinkOpensTheHistory() {
        BmiFragment report = openReportTab();

        report.requireView().findViewById(R.id.records_row).performClick();

        // The records row starts the history screen from the main activity, so the intent is read
        // from that activity's shadow.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LWHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAHeightOrWeightTheBmiStaysEmptyAndAnEmptyEntryStoresNothing() {
        BmiFragment report = openReportTab();
        // With no height or weight stored, the BMI text is hidden.
        assertEquals(View.GONE, report.requireView().findViewById(R.id.tv_bpm).getVisibility());

        report.requireView().findViewById(R.id.weight_view).performClick();
        // Confirming the weight dialog with an empty field must add no record.
        confirm(ShadowDialog.getLatestDialog(), 0, "");
        assertEquals(0, BodyProfileManager.INSTANCE.loadRecords(app).size());
    }
}
