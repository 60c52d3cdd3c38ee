/*
 * Robolectric tests for the intro screen of a workout marked not free. An unpaid user's start
 * click opens an unlock bar instead of a session. The reward-video path ends without a fill and
 * leaves the workout locked, "Remove ads" leads to the pay screen, and once the pro flag is stored
 * the start click launches ActionActivity. setUp registers one plan day under LOCKED and puts a
 * workout.json in that workout's directory. openLocked builds the activity from lockedIntent and
 * waits for its workoutVo before any click. One test drives WorkoutButtonViewHandler alone to
 * check the button's words for each progress and state.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.WorkoutButtonViewHandler;
import unnamed.AdManager;
import unnamed.ProUtils;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.NativeWorkoutHelper;
import unnamed.WorkoutTypeHelper;

/** The intro of a workout that is not free: the pay check and the "watch a video to unlock" path. */
@RunWith(RobolectricTestRunner.class)
public class LWActionIntroActivityTest {
    /**
     * setUp, lockedIntent and the isLocked checks all use this id, so changing it in one place
     * alone would point them at different workouts.
     */
    private static final long LOCKED = 1001L;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // planDay from EditWorkoutActivityTest supplies the day, and the map gives LOCKED a list
        // holding only that day.
        ActionGroup day = EditWorkoutActivityTest.planDay();
        Map<Long, List<ActionGroup>> workouts = new HashMap<>();
        workouts.put(LOCKED, Collections.singletonList(day));
        NativeWorkoutHelper.init(workouts);
        // the workout's files are on the device, so only the pay check stands before the session
        File dir = WorkoutHelper.getWorkoutDir(app, LOCKED);
        // isDirectory comes first so a directory left by an earlier test passes; mkdirs runs only
        // when it is missing, and the assert fails if neither holds.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try {
            // createNewFile returns false when the file already exists, so the exists check keeps
            // a rerun from failing.
            assertTrue(new File(dir, "workout.json").createNewFile() || new File(dir, "workout.json").exists());
        } catch (IOException e) {
            // The checked IOException is rethrown as an AssertionError so setUp fails without
            // declaring it.
            throw new AssertionError(e);
        }
    }

    private LWActionIntroActivity openLocked() throws InterruptedException {
        LWActionIntroActivity intro = Robolectric.buildActivity(LWActionIntroActivity.class, lockedIntent()).setup().get();
        // waitUntil polls until the field named workoutVo is set, so clicks never reach a screen
        // that has not yet got its workout.
        EditWorkoutActivityTest.waitUntil(() -> EditWorkoutActivityTest.field(intro, "workoutVo") != null);
        // One more idle lets work queued while the workout arrived finish before the caller
        // clicks.
        EditWorkoutActivityTest.idle();
        return intro;
    }

    /**
     * IntroParams carries a one-item list holding an ExploreWorkout with free set to false.
     * positionInWorkoutList 0 selects that item, and the page tag is passed as 1.
     */
    private Intent lockedIntent() {
        ExploreWorkout w = new ExploreWorkout();
        w.setId(LOCKED);
        w.setName("Arms");
        w.setFree(false);
        IntroParams params = new IntroParams();
        params.workoutDataList.add(w);
        return new Intent(app, LWActionIntroActivity.class)
                .putExtra("workout_data", params).putExtra("positionInWorkoutList", 0).putExtra("extra_page_tag", 1);
    }

    /** The intro's toolbar is its action bar (no window bar over it), and leaving it by back releases its downloads without a crash. */
    @Test
    public void introShowsItsOwnToolbarAndBackLeavesIt() throws Exception {
        // The controller is kept, not just the activity, so that pause, stop and destroy can be
        // driven after back.
        org.robolectric.android.controller.ActivityController<LWActionIntroActivity> controller =
                Robolectric.buildActivity(LWActionIntroActivity.class, lockedIntent()).setup();
        LWActionIntroActivity intro = controller.get();
        EditWorkoutActivityTest.waitUntil(() -> EditWorkoutActivityTest.field(intro, "workoutVo") != null);
        // Both the support action bar and the toolbar view must carry the name "Arms" set in
        // lockedIntent, which shows the toolbar is the action bar.
        assertEquals("Arms", intro.getSupportActionBar().getTitle().toString());
        assertEquals("Arms", ((androidx.appcompat.widget.Toolbar) intro.findViewById(R.id.toolbar)).getTitle().toString());
        // No view with appcompat's action_bar id means no window decor bar sits over the toolbar.
        assertNull(intro.findViewById(androidx.appcompat.R.id.action_bar));

        intro.onBackPressed();
        // The teardown runs after back; it must finish without throwing for isDestroyed to be
        // reached.
        controller.pause().stop().destroy();
        assertTrue(intro.isDestroyed());
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. contentEquals
     * compares against the CharSequence directly, and a leaf that does not match gives false.
     */
    private static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void settle() {
        // Five idle rounds give work that posts further work several passes to finish.
        for (int i = 0; i < 5; i++) EditWorkoutActivityTest.idle();
    }

    @Test
    public void lockedWorkoutOffersAVideoThatWithoutFillLeavesItLocked() throws Exception {
        LWActionIntroActivity intro = openLocked();
        // Precondition: the workout counts as locked before any click.
        assertTrue(WorkoutTypeHelper.isLocked(app, LOCKED));

        // The start button of a locked workout opens the unlock bar instead of the session.
        intro.findViewById(R.id.btn_start).performClick();
        settle();
        // A null next activity shows the start click launched no session.
        assertNull(Shadows.shadowOf(intro).getNextStartedActivity());
        View watch = intro.findViewById(R.id.unlock_close);
        // The view with id unlock_close is the watch-video button here; it must exist and be
        // shown.
        assertTrue(watch != null && watch.isShown());

        // "Watch a video": the reward video list runs through the mediation; no network fills it.
        watch.performClick();
        EditWorkoutActivityTest.idle();
        // After one idle the reward load has ended with no reward granted. The window then shows
        // the cannot-load string, and the lock is kept.
        assertFalse(AdManager.getInstance().isRewardLoading(intro));
        assertFalse(AdManager.getInstance().isRewarded());
        assertTrue(showsText(intro.getWindow().getDecorView(), intro.getString(R.string.ltr_cannot_load)));
        assertTrue(WorkoutTypeHelper.isLocked(app, LOCKED));
        assertNull(Shadows.shadowOf(intro).getNextStartedActivity());

        // "Remove ads" goes to the pay screen.
        intro.findViewById(R.id.unlock_remove_ads).performClick();
        // The earlier null checks emptied the started queue, so the next started activity is the
        // one this click launched.
        assertEquals(PayActivity.class.getName(), Shadows.shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(WorkoutTypeHelper.isLocked(app, LOCKED));
    }

    @Test
    public void onlyAPaidUserStartsALockedWorkoutFromItsIntro() throws Exception {
        LWActionIntroActivity unpaid = openLocked();
        unpaid.findViewById(R.id.btn_start).performClick();
        settle();
        assertNull(Shadows.shadowOf(unpaid).getNextStartedActivity());

        // The flag is stored before a fresh intro is built, and that new instance's start click
        // launches the session.
        ProUtils.putBoolean(app, "has_buy_pro", true);
        LWActionIntroActivity paid = openLocked();
        paid.findViewById(R.id.btn_start).performClick();
        settle();
        Intent session = Shadows.shadowOf(paid).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), session.getComponent().getClassName());
    }

    /** The start button's word and the progress line, as the intro builds the button for a day of the given progress. */
    private String button(int progress, int state) {
        // The handler places its views under this bare parent, which is why every lookup below
        // goes through it.
        FrameLayout parent = new FrameLayout(app);
        new WorkoutButtonViewHandler(app, progress, parent, null).updateState(state);
        TextView progressText = parent.findViewById(R.id.complete_progress_text);
        // With btn_start visible the word comes from text_start; otherwise the progress text is
        // returned. For example, button(45, 0) must read "45% completed".
        return parent.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE
                ? ((TextView) parent.findViewById(R.id.text_start)).getText().toString()
                : progressText.getText().toString();
    }

    @Test
    public void introButtonReadsAFittingWordInEachState() throws Exception {
        // Only the locked case goes through the activity. The rest use the handler alone: progress
        // 0 reads Start, 100 reads Restart, and state 2 reads Downloading.
        assertEquals("Unlock", ((TextView) openLocked().findViewById(R.id.text_start)).getText().toString());
        assertEquals("Start", button(0, 0));
        assertEquals("45% completed", button(45, 0));
        assertEquals("Restart", button(100, 0));
        assertEquals("Downloading…", button(0, 2));
    }
}
