/*
 * Tests the debug screen. Setup marks the application debuggable and builds DebugActivity, then
 * each test clicks a row found by its exact title and follows the intent that row starts into the
 * next screen. Some rows start screens only after background work, so started intents are polled
 * from the application shadow while the main looper is idled and real time passes. The tests check
 * stored ad and A/B settings, the exercise list and detail screens, the pools screen, the inactive
 * reminder notification and the remote-delete toast.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import abtest.AbSettings;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import androidx.appcompat.test.exercisestester.AllExerciseActivity;
import androidx.appcompat.test.exercisestester.ExerciseDetailActivity;
import com.zj.lib.guidetips.ExerciseVo;
import com.zj.lib.guidetips.GuideTipsManager;
import tester.TesterConfig;
import alnono.loseweightappforwomen.womenworkoutathome.debug.DebugABActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppSettings;
import helpers.SubscriptionState;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;
import unnamed.AdConfigs;
import unnamed.ProUtils;

/** The debug screen (ten taps on the settings tab's version row start it): each row works. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private Application app;
    private DebugActivity debug;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The debug screen is a debuggable build's (the settings entry stays closed in a release build).
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        debug = Robolectric.buildActivity(DebugActivity.class, new Intent(app, DebugActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Fails with the title as its message when no row matches, and idles one second after the
     * click so work posted by the click handler runs.
     */
    private void clickRow(String title) {
        View row = rowTitled(debug.findViewById(R.id.debug_container), title);
        assertNotNull(title, row);
        row.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Depth-first search in child order that returns the first match. A BaseRowView matches only
     * when its own R.id.title text equals the title, and a non-matching row returns null without
     * its children being searched.
     */
    private static View rowTitled(View view, String title) {
        if (view instanceof com.zj.lib.setting.base.BaseRowView) {
            TextView text = view.findViewById(R.id.title);
            return text != null && title.contentEquals(text.getText()) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowTitled(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper while background (IO) work that posts back to it finishes. */
    private Intent awaitStarted() throws InterruptedException {
        // Up to 300 rounds of 100 ms looper time plus a 30 ms real sleep, which is at least 9 s of
        // wall clock before it gives up and returns null. Each intent read is consumed, so a later
        // call sees the next one.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(30);
        }
        return null;
    }

    /**
     * The activity is built from the started intent itself, so it receives the same extras the
     * debug screen put there.
     */
    private Activity openStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent next = awaitStarted();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    @Test
    public void adSwitchesStoreTheCheckedNetworksOfEachAdKind() throws Exception {
        clickRow("Ads Switch");
        DebugAdActivity ads = (DebugAdActivity) openStarted(DebugAdActivity.class);
        ListView list = ads.findViewById(R.id.list_view);
        // Item 1 opens the network dialog whose choices the test then checks through the banner
        // arrays at index 1.
        list.performItemClick(null, 1, 1);
        AlertDialog networks = (AlertDialog) ShadowDialog.getLatestDialog();
        // The current state is recorded first, so the test holds whichever way the choice starts
        // out.
        boolean wasOn = AdConfigs.bannerSelected[1];
        ListView choices = networks.getListView();
        choices.getAdapter().getView(1, null, choices);
        // The first click toggles choice 1, so the stored banner config contains that network
        // exactly when it is now on. The second click toggles it back to wasOn.
        choices.performItemClick(null, 1, 1);
        assertEquals(!wasOn, AdsConfig.INSTANCE.getBannerAdsConfig().contains(AdConfigs.bannerValues[1]));
        choices.performItemClick(null, 1, 1);
        assertEquals(wasOn, AdConfigs.bannerSelected[1]);
    }

    @Test
    public void abTestRowOpensTheSwitchesWhichStoreTheChosenGroupAndValues() throws Exception {
        clickRow("AB Test");
        DebugABActivity ab = (DebugABActivity) openStarted(DebugABActivity.class);
        // Each control writes through at once: the Y2 radio stores the group, and the warmup and
        // auto_proceed rows store the strings "true" and "false" under their keys.
        ab.findViewById(R.id.rb_group_y2).performClick();
        assertEquals("Y2", AbSettings.INSTANCE.getAbGroup());
        ab.findViewById(R.id.warmup).findViewById(R.id.rb_true).performClick();
        ab.findViewById(R.id.auto_proceed).findViewById(R.id.rb_false).performClick();
        assertEquals("true", SubscriptionState.get("open_warmup2"));
        assertEquals("false", SubscriptionState.get("open_auto_proceed"));
        ab.findViewById(R.id.cb_auto_proceed).performClick();
        assertTrue(AppSettings.getInstance().getAutoProceed());

        // Opened again, the screen shows what was stored.
        DebugABActivity again = Robolectric.buildActivity(DebugABActivity.class).setup().get();
        // A fresh instance built without any extras can only show these checked states by reading
        // them back from storage.
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_group_y2)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.warmup).findViewById(R.id.rb_true)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_auto_proceed)).isChecked());
    }

    @Test
    public void allExercisesListsEveryExerciseByIdAndARowOpensItsDetail() throws Exception {
        clickRow("Show All Exercise List");
        Activity list = openStarted(AllExerciseActivity.class);
        RecyclerView rows = list.findViewById(R.id.all_exercise_recycler);
        int exercises = GuideTipsManager.getInstance(app).getExerciseMap().size();
        // At least two exercises are needed, because the next-button check at the end requires a
        // different exercise to move to.
        assertTrue(exercises > 1);
        assertEquals(exercises, rows.getAdapter().getItemCount());
        // Measuring and laying out make the RecyclerView create its child views; without this,
        // getChildAt(0) has no row to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The first row must be the exercise with the lowest id, titled "id-name", so an exercise
        // with id 1 named N shows "1-N".
        ExerciseVo first = TesterConfig.getWorkoutVo().getExerciseVoMap().values().stream()
                .min(java.util.Comparator.comparingInt(vo -> vo.id)).get();
        assertEquals(first.id + "-" + first.name,
                ((TextView) rows.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());

        rows.getChildAt(0).performClick();
        ExerciseDetailActivity detail = (ExerciseDetailActivity) openStarted(ExerciseDetailActivity.class);
        assertEquals(first.name, detail.getSupportActionBar().getTitle());
        RecyclerView content = detail.findViewById(R.id.content_recycler);
        // The detail list holds one leading item plus one per coach tip, so three tips give four
        // items.
        assertEquals(1 + first.coachTips.size(), content.getAdapter().getItemCount());
        // The resumed screen's preview keeps its player's views (released only on destroy).
        assertTrue(((ViewGroup) detail.findViewById(R.id.apv)).getChildCount() > 0);
        // Next loads a different exercise, which changes the action bar title.
        detail.findViewById(R.id.nextButton).performClick();
        assertNotEquals(first.name, detail.getSupportActionBar().getTitle());
    }

    @Test
    public void exerciseDetailClosesAtOnceWithoutAnExerciseOrAWorkout() {
        TesterConfig.setWorkoutVo(null);
        Intent withId = new Intent(app, ExerciseDetailActivity.class).putExtra("extra_exercise_id", 1);
        // With the workout cleared, the screen finishes during create both when given an exercise
        // id and when given no extras at all.
        assertTrue(Robolectric.buildActivity(ExerciseDetailActivity.class, withId).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(ExerciseDetailActivity.class).create().get().isFinishing());
    }

    @Test
    public void replacePoolsShowsThePoolsScreen() throws Exception {
        clickRow("Show replace pools");
        Activity pools = openStarted(com.zaldadex.workout.pools.PoolsActivity.class);
        assertNotEquals("", ((TextView) pools.findViewById(R.id.statusText)).getText().toString());
    }

    @Test
    public void guideAndDrinkAlertRowsOpenTheirScreens() throws Exception {
        clickRow("show guide activity");
        assertEquals(GuideActivity.class.getName(), awaitStarted().getComponent().getClassName());
        clickRow("show drink alert");
        openStarted(DrinkReminderActivity.class);
    }

    @Test
    public void inactiveReminderRowPostsTheReminderForAUserAwayThreeDays() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // 3 * 24 * 3600 * 1000L is 259,200,000 ms, so the last exercise is stored as exactly three
        // days ago. The product becomes long at the final factor and stays well within range.
        ProUtils.putLong(app, "last_exercise_time", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        clickRow("Show Inactive Reminder");
        // The reminder is expected under notification id 0.
        assertNotNull(Shadows.shadowOf(manager).getNotification(0));
    }

    @Test
    public void deleteRemoteDataReportsItsOutcome() throws Exception {
        clickRow("Delete Remote Data");
        // Polls up to 100 rounds until any toast appears, because the delete reports back only
        // after background work.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data deleted"));
    }
}
