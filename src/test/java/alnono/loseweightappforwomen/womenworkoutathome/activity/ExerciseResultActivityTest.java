/*
 * Drives the workout result screen under Robolectric. Each test saves a finished workout to the
 * database, opens the screen with the back-data extra, then clicks rows or buttons and checks
 * texts, stored values, logged events and the next started activity. The helpers share one flow:
 * openResult builds and idles the screen, row lays out its list so rows exist, and click performs
 * a click and then idles the looper so posted work runs before any assertion. AppEvents.listener
 * is a static hook that some tests set to capture events, and tearDown resets it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.ExerciseRecord;
import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.workout.userprofile.BodyProfileManager;
import com.obrobex.firebase_analytics.AppEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.IntroParams;
import unnamed.ProUtils;
import unnamed.WorkoutDatabase;

/** The result page the session opens after its last exercise, and what its rows and buttons do. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseResultActivityTest {

    /**
     * Robolectric's application, fetched fresh before each test and passed to the database and
     * preference helpers.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The listener is static, so a capturing lambda left set would keep recording events into
        // a list from an earlier test.
        AppEvents.listener = null;
    }

    /** What ActionActivity.goToResult passes: the intro's start info under "extra_back_data". */
    private Activity openResult(long workoutId, int day) {
        // Position 2 and page tag 4 are distinct values, so the again/next test can check that
        // each one is copied from this record into the intro intent.
        ExerciseRecord backData = new ExerciseRecord();
        backData.setWorkoutId(workoutId);
        backData.setDay(day);
        backData.setPosition(2);
        backData.setPageTag(4);
        backData.setWorkoutList(new IntroParams());
        Intent intent = new Intent(app, ExerciseResultActivity.class).putExtra("extra_back_data", backData);
        Activity activity = Robolectric.buildActivity(ExerciseResultActivity.class, intent).setup().get();
        // Three seconds of main-looper time lets delayed posts from the screen's setup run, so its
        // texts and list are filled before the caller reads them.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * Saves one workout record ending now for the given id; the exercise count fills three of the
     * record's fields and the remaining numbers are fixed.
     */
    private static void saveFinishedWorkout(Application app, long workoutId, long exerciseMillis, long restMillis, int exercises, double calories) {
        long end = System.currentTimeMillis();
        WorkoutDatabase.saveWorkout(app, new TdWorkout(end, end, exerciseMillis, restMillis, workoutId, 0, 0, 0, 0,
                exercises, exercises, exercises, calories, 100));
    }

    /** A view with this id in a row of the result list. */
    private static View row(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates child views only during layout, so the list is measured and laid
        // out at a fixed 1080 by 4000 px; the tall height lets rows further down be bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Searches the bound rows in child order and returns the first match, so an id used in
            // several rows resolves to the first child holding it.
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        // Failing with the id's resource name makes a missing row readable in the test report.
        throw new AssertionError("no row with " + activity.getResources().getResourceEntryName(id));
    }

    private static void click(View view) {
        view.performClick();
        // One second of looper time lets click handlers that post work, such as opening dialogs or
        // starting activities, finish before the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that adds the root and every descendant of the given type to into, in
     * layout order; the weight test uses it to find a dialog's buttons and wheels without their
     * ids.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) into.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, into);
        }
        return into;
    }

    @Test
    public void resultShowsCountTimeAndCaloriesOfTheWorkoutJustDone() {
        saveFinishedWorkout(app, 7, 9 * 60_000L, 90_000L, 11, 52.4);
        Activity result = openResult(7, 0);
        // 11 exercises as saved; time is 9 min of exercise plus 90 s of rest, 630000 ms, shown as
        // 10:30; calories 52.4 shown as saved.
        assertEquals("11", text(result, R.id.tv_steps));
        assertEquals("10:30", text(result, R.id.tv_time));
        assertEquals("52.4", text(result, R.id.tv_calories));
        assertEquals("Share", text(result, R.id.tv_share));
        assertEquals("History", text(result, R.id.tv_history));
    }

    @Test
    public void feelIsLoggedWithTheWorkoutAndHistoryOpens() {
        List<String> events = new ArrayList<>();
        // Captures each event as id=value so the assertion can look for the feel entry as a plain
        // string.
        AppEvents.listener = (name, id, value) -> events.add(id + "=" + value);
        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        Activity result = openResult(7, 4);
        click(row(result, R.id.iv_feel_easy));
        click(row(result, R.id.btn_feel_submit));
        // The expected value follows from opening day 4 and tapping easy; the event list is the
        // failure message, so a mismatch shows what was logged.
        assertTrue(events.toString(), events.contains("feel_level=0-4_2"));
        Intent next = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(LWHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void weightEntryInPoundsStoresKilogramsAndTheUnit() {
        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        Activity result = openResult(7, 0);
        // The tappable weight card is the title's parent, not the title itself.
        click((View) row(result, R.id.tv_weight_title).getParent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        for (Button button : views(root, Button.class, new ArrayList<>())) {
            // Switches the dialog to pounds before the wheels are set, so the values below are
            // read in lb.
            if (app.getString(R.string.unit_lb).contentEquals(button.getText())) click(button);
        }
        List<NumberPicker> pickers = views(root, NumberPicker.class, new ArrayList<>());
        // Wheels 154 and 3 give 154.3 lb, the figure the title must start with afterwards.
        pickers.get(0).setValue(154);
        pickers.get(1).setValue(3);
        for (Button button : views(root, Button.class, new ArrayList<>())) {
            if (app.getString(android.R.string.ok).contentEquals(button.getText())) click(button);
        }
        // 154.3 lb times 0.4536 kg per lb is about 69.99 kg, which both the preference and the
        // body profile must hold, while the title keeps the pound figure.
        assertEquals(69.99, ProUtils.getWeight(app), 0.01);
        assertEquals(0, ProUtils.getWeightUnit(app));
        assertEquals(69.99, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.01);
        assertTrue(((TextView) row(result, R.id.tv_weight_title)).getText().toString().startsWith("154.3"));
    }

    @Test
    public void reminderCardOpensTheReminderSettings() {
        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        Activity result = openResult(7, 0);
        // As with the weight card, the click goes to the parent of the value text.
        click((View) row(result, R.id.tv_reminder_value).getParent());
        Intent next = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(ReminderSettingActivity.class.getName(), next.getComponent().getClassName());
        // Building the settings screen from the captured intent checks that it starts from those
        // extras without finishing itself.
        Activity settings = Robolectric.buildActivity(ReminderSettingActivity.class, next).setup().get();
        assertTrue(!settings.isFinishing());
    }

    @Test
    public void againAndNextOpenTheIntroOfTheWorkoutList() {
        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        // Both bottom buttons must lead to the same intro; each pass opens a new result screen
        // because the click finishes the previous one.
        for (int button : new int[]{R.id.bottom_button_left, R.id.bottom_button_right}) {
            Activity result = openResult(7, 0);
            click(result.findViewById(button));
            Intent next = Shadows.shadowOf(result).getNextStartedActivity();
            assertEquals(LWActionIntroActivity.class.getName(), next.getComponent().getClassName());
            // The -1 defaults make a missing extra fail instead of matching.
            assertEquals(2, next.getIntExtra("positionInWorkoutList", -1));
            assertEquals(4, next.getIntExtra("extra_page_tag", -1));
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void withoutTheWorkoutRecordTheResultGoesHomeAndBackLeadsToHistory() {
        // Without the back-data extra the screen starts the main activity and finishes during
        // setup.
        Activity empty = Robolectric.buildActivity(ExerciseResultActivity.class, new Intent(app, ExerciseResultActivity.class)).setup().get();
        assertEquals(LWIndexActivity.class.getName(), Shadows.shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(empty.isFinishing());

        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        Activity result = openResult(7, 0);
        // The back key is sent straight to onKeyDown, and the screen answers by starting history
        // and finishing.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LWHistoryActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void tappingTheChosenFeelAgainClearsItSoSubmitLogsNoFeel() {
        List<String> events = new ArrayList<>();
        AppEvents.listener = (name, id, value) -> events.add(id + "=" + value);
        saveFinishedWorkout(app, 7, 60_000L, 0, 3, 5);
        Activity result = openResult(7, 0);
        // A second tap on the same feel icon clears the choice, so submit logs no feel_level event
        // yet still opens history.
        click(row(result, R.id.iv_feel_hard));
        click(row(result, R.id.iv_feel_hard));
        click(row(result, R.id.btn_feel_submit));
        for (String event : events) assertTrue(event, !event.startsWith("feel_level"));
        assertEquals(LWHistoryActivity.class.getName(), Shadows.shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
