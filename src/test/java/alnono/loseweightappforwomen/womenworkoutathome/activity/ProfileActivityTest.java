/*
 * Tests ProfileActivity, the health-data screen. Height, weight and target weight are picked
 * through picker dialogs in metric or imperial units, then checked as stored in ProUtils and
 * BodyProfileManager and as shown back. Two more tests cover a cloud sync that brings a newer unit
 * while the screen is open, and LWIndexActivity's report tab following a unit change made here.
 * setUp clears BodyProfileManager's cache so records from an earlier test do not carry over. pick
 * works on the last dialog shown: it sets its NumberPickers in view order and clicks the button
 * labelled with the platform OK string.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.login.FirebaseHelper;
import androidx.core.login.LoginManager;
import androidx.core.login.LoginType;
import androidx.core.userdata.sync.SyncManager;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionHub;
import unnamed.DateHelper;
import unnamed.ProUtils;
import unnamed.SyncDataMerger;

/** Health data (settings row "health data"): height, weight, target weight and their units. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BodyProfileManager.INSTANCE.clearCache();
    }

    /**
     * setup() runs the whole start so the rows are ready to be clicked.
     */
    private ActivityController<ProfileActivity> open() {
        // SettingPresenter.healthDataRow starts it with this intent
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup();
    }

    private static String text(ProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects every view of the given type in depth-first order, the root first. That order is
     * the order in which pick assigns values to the wheels.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Sets the open picker dialog's wheels and presses its OK button. */
    private static void pick(int... values) {
        // getLatestDialog is the dialog shown most recently, so each pick must follow the row
        // click that opens its dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> pickers = find(root, NumberPicker.class, new ArrayList<>());
        // Values go to pickers by position; passing more values than there are wheels would throw.
        for (int i = 0; i < values.length; i++) pickers.get(i).setValue(values[i]);
        for (Button button : find(root, Button.class, new ArrayList<>())) {
            // Each button whose text equals the platform OK string is clicked, and the idle
            // afterwards runs what the click posted.
            if (button.getText().toString().equals(root.getContext().getString(android.R.string.ok))) button.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void heightWeightAndTargetWeightInKgAreStoredAndShownBack() {
        ProfileActivity activity = open().get();

        activity.findViewById(R.id.rl_guide_height).performClick();
        pick(170);
        activity.findViewById(R.id.rl_guide_weight).performClick();
        // The weight picker has a whole and a decimal wheel: 70 and 5 give 70.5 kg.
        pick(70, 5);
        activity.findViewById(R.id.rl_guide_target_weight).performClick();
        pick(60, 0);

        assertEquals(170f, ProUtils.getHeight(app), 0.01f);
        assertEquals(70.5f, ProUtils.getWeight(app), 0.01f);
        // The picked weight is also the latest weight in BodyProfileManager, not only ProUtils'
        // value.
        assertEquals(70.5, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.01);
        assertEquals(60f, ProUtils.getTargetWeight(app), 0.01f);
        assertEquals("170 " + activity.getString(2131821092), text(activity, R.id.height_value_tv));
        assertEquals("70.5 " + activity.getString(2131821114), text(activity, R.id.weight_value_tv));
        assertEquals("60.0 " + activity.getString(2131821114), text(activity, R.id.target_weight_value_tv));
        // each row: its label at the start, its value at the end, apart
        int[][] rows = {{R.id.rl_guide_height, R.string.height, R.id.height_value_tv},
                {R.id.rl_guide_weight, R.string.weight, R.id.weight_value_tv},
                {R.id.rl_guide_target_weight, R.string.sug_target_weight, R.id.target_weight_value_tv}};
        for (int[] row : rows) {
            TextView label = (TextView) ((ViewGroup) activity.findViewById(row[0])).getChildAt(0);
            assertEquals(activity.getString(row[1]), label.getText().toString());
            // Each label's right edge lies left of its value's left edge, so the two do not
            // overlap.
            assertTrue(label.getRight() < activity.findViewById(row[2]).getLeft());
        }
    }

    @Test
    public void valuesPickedInPoundsAndFeetAreStoredMetricAndShownInThoseUnits() {
        ProfileActivity activity = open().get();
        // The unit is switched to feet and pounds before picking, so the wheels read in those
        // units.
        activity.findViewById(R.id.guide_profile_unit_ft).performClick();

        activity.findViewById(R.id.rl_guide_height).performClick();
        pick(5, 7);
        activity.findViewById(R.id.rl_guide_weight).performClick();
        pick(150, 0);

        // 5 ft 7 in is 67 in, and 67 × 2.54 = 170.18 cm is stored. 150 lb × 0.45359 ≈ 68.04 kg is
        // stored.
        assertEquals(170.18f, ProUtils.getHeight(app), 0.01f);
        assertEquals(68.04f, ProUtils.getWeight(app), 0.01f);
        // 0 is the weight unit stored after this switch; the sync test below sends the same 0 as
        // its pounds choice.
        assertEquals(0, ProUtils.getWeightUnit(app));
        assertEquals("150.0 " + activity.getString(2131821115), text(activity, R.id.weight_value_tv));
        assertEquals("5 " + activity.getString(2131821105) + " 7 " + activity.getString(2131821110),
                text(activity, R.id.height_value_tv));
    }

    @Test
    public void everyShownValueFollowsTheUnitChoice() {
        // Metric values are stored before opening, and the screen converts them only for display.
        ProUtils.setHeight(app, 170f);
        ProUtils.setWeight(app, 70f);
        ProUtils.setTargetWeight(app, 60f);
        ProfileActivity activity = open().get();

        activity.findViewById(R.id.guide_profile_unit_ft).performClick();
        // 70 kg ≈ 154.3 lb and 60 kg ≈ 132.3 lb. 170 cm ≈ 66.93 in shows as 5 ft 6, so the inches
        // here are cut, not rounded.
        assertEquals("154.3 " + activity.getString(2131821115), text(activity, R.id.weight_value_tv));
        assertEquals("132.3 " + activity.getString(2131821115), text(activity, R.id.target_weight_value_tv));
        assertEquals("5 " + activity.getString(2131821105) + " 6 " + activity.getString(2131821110),
                text(activity, R.id.height_value_tv));

        activity.findViewById(R.id.guide_profile_unit_kg).performClick();
        // Back in kg the stored 70 and 170 show unchanged, so switching units did not alter the
        // stored values.
        assertEquals("70.0 " + activity.getString(2131821114), text(activity, R.id.weight_value_tv));
        assertEquals("170 " + activity.getString(2131821092), text(activity, R.id.height_value_tv));
    }

    @Test
    public void aSyncThatBringsAnotherUnitRefreshesTheOpenScreenUntilItCloses() throws Exception {
        ProUtils.setWeight(app, 70f);
        ActivityController<ProfileActivity> controller = open();
        ProfileActivity activity = controller.get();
        assertEquals("70.0 " + activity.getString(2131821114), text(activity, R.id.weight_value_tv));

        // Signed in, the cloud copy holds this device's data with lbs chosen later on another device.
        LoginManager.instance.login(activity, LoginType.FACEBOOK, null);
        // The remote copy starts from this device's export, so only the changes below make it
        // differ.
        JSONObject remote = new JSONObject(SyncDataMerger.getInstance().exportData(app));
        // The unit's update time is a minute ahead of now, making the remote choice the newer one.
        remote.put("weight_unit", 0).put("weight_unit_UPT", System.currentTimeMillis() + 60000);
        // and a weight recorded there without a height
        long day = DateHelper.getDayStart(System.currentTimeMillis() - 2 * 86_400_000L);
        remote.put("data_weight", "[{\"date\":" + day + ",\"weight\":60,\"modifyTime\":1}]");
        // The remote JSON is written under the app files dir's firebase-storage folder at the
        // user-data path, where the sync is expected to read it.
        File file = new File(new File(FirebaseApp.initializeApp(app).getApplicationContext().getFilesDir(), "firebase-storage"),
                FirebaseHelper.getUserDataFilePath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), remote.toString().getBytes(StandardCharsets.UTF_8));

        SyncDataMerger.Companion.startSync(activity);
        // Polls for up to five seconds while a sync runs, idling the main looper between 10 ms
        // sleeps so the sync's main-thread callbacks can run.
        long end = System.currentTimeMillis() + 5000;
        while (SyncManager.isSyncing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        // The open screen redrew in pounds, showing 70 kg as 154.3.
        assertEquals("154.3 " + activity.getString(2131821115), text(activity, R.id.weight_value_tv));
        // The remote weight sent without a height was merged as a record of 60 for that day.
        assertTrue(BodyProfileManager.INSTANCE.loadRecords(app).stream().anyMatch(r -> r.getDate() == day && r.getWeight() == 60.0));

        controller.pause().stop().destroy();
        // After destroy no callback is left in ActionHub, so a later sync has no closed screen to
        // refresh.
        assertNull(ActionHub.INSTANCE.getCallback());
        // Signing out keeps the login from carrying into later tests.
        FirebaseHelper.getFirebaseAuth().signOut();
    }

    @Test
    public void theUnitChosenHereIsFollowedByTheReportTabOnReturn() {
        ProUtils.setHeight(app, 165f);
        // Today's record holds 65 kg at 165 cm, which the report's height line and chart read.
        BodyProfileManager.INSTANCE.saveRecordWithHeight(app, DateHelper.getDayStart(System.currentTimeMillis()), 65.0, 165.0, 1L);
        ActivityController<LWIndexActivity> main = Robolectric.buildActivity(LWIndexActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((BottomNavigationView) main.get().findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.bottom_navigation_item_2);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View report = main.get().findViewById(R.id.tv_bpm_info).getRootView();
        assertEquals("165 " + app.getString(R.string.cm), ((TextView) report.findViewById(R.id.tv_bpm_info)).getText().toString());

        // Pausing the main screen, changing the unit in a fresh profile screen and resuming mimics
        // a return to the report tab.
        main.pause();
        open().get().findViewById(R.id.guide_profile_unit_ft).performClick();
        main.resume();
        ShadowLooper.idleMainLooper();

        // 165 cm ≈ 64.96 in, that is 5 ft 4.96 in, shown rounded to one decimal as 5.0.
        assertEquals("5 " + app.getString(R.string.ft) + " 5.0 " + app.getString(R.string.in__),
                ((TextView) report.findViewById(R.id.tv_bpm_info)).getText().toString());
        LineChart chart = report.findViewById(R.id.chart);
        // The chart's first point is 65 kg in pounds: 65 × 2.2046 ≈ 143.3.
        assertEquals(143.3f, chart.getLineData().e(0).O(0).getY(), 0.01f);
    }
}
