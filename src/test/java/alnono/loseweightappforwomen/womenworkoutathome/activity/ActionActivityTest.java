/*
 * Runs the workout session under Robolectric on a fixed plan day registered with
 * NativeWorkoutHelper. openIntro() launches the intro as the plan screen does and waits for its
 * list. startSession() taps start and follows into ActionActivity, and until() advances the main
 * looper a second at a time until a given page fragment shows. Each test walks one path through
 * the session (exercises, rests, pause, quit, previous, skip, help, dislike, voice) and checks
 * pages, stored history and day progress. Every activity built through follow() is kept in opened
 * and torn down after the test, newest first.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.TdWorkout;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workoutprocesslib.ui.RestFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.speech.tts.TextToSpeech;

import com.zj.lib.tts.TtsPrefs;

import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ActionFragment;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ActionReadyFragment;
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikePref;
import alnono.loseweightappforwomen.womenworkoutathome.like.DislikeVo;
import unnamed.BaseResultFragment;
import unnamed.CalorieCalculator;
import unnamed.DayDescriptionHelper;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.NativeWorkoutHelper;
import unnamed.WorkoutDataHelper;
import unnamed.WorkoutDatabase;
import unnamed.QuitAdManager;

/**
 * The workout session as the plan reaches it: a plan day opens the intro (PlanActivity's intent),
 * its start opens ActionActivity, which runs the ready page, the exercises and the rests.
 * The plan's day (level 126, day 1) is given here: a timed exercise (5 s) and a counted one.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The group named "1" holds the day's two actions; a second group named "2" with no
        // actions follows, so id 126 maps to two groups.
        ActionGroup day = new ActionGroup();
        day.name = "1";
        // Action 1 has unit "s", so it runs on a 5-second timer; action 2 has an empty unit and
        // time 4, so it is counted and ends on the user's tap.
        day.actions.add(action(1, "s", 5));
        day.actions.add(action(2, "", 4));
        ActionGroup rest = new ActionGroup();
        rest.name = "2";
        // Registered before any screen opens, because openIntro asks for level 126 and the intro
        // loads its day from this map.
        NativeWorkoutHelper.init(Collections.singletonMap(126L, Arrays.asList(day, rest)));
    }

    private static ActionListVo action(int id, String unit, int time) {
        ActionListVo vo = new ActionListVo();
        vo.actionId = id;
        vo.srcActionId = id;
        vo.unit = unit;
        vo.time = time;
        // Every action gets a 10-second rest, which is the upper bound later placed on the stored
        // rest time.
        vo.rest = 10;
        return vo;
    }

    /** The intro of plan day 1, opened with the intent PlanActivity.onWorkoutClicked builds, once its list has loaded. */
    private LWActionIntroActivity openIntro() throws Exception {
        // A bare AppCompatActivity makes the launch call, so the intent it starts can be read from
        // its shadow by follow().
        Activity plan = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExploreWorkout w = new ExploreWorkout();
        w.setLevelId(126L);
        // Day index 0 is the first group in the list, the one named "1" that holds the two
        // actions.
        w.setDayIndex(0);
        w.setType(1);
        w.setName(app.getString(WorkoutDataHelper.INSTANCE.getNameRes(w.getIndex())));
        IntroParams params = new IntroParams();
        params.title = WorkoutDataHelper.INSTANCE.getWorkoutTitle(app, 1);
        params.workoutDataList.add(w);
        LWActionIntroActivity.launch(plan, 0, params, 1, "");
        LWActionIntroActivity intro = (LWActionIntroActivity) follow(plan);
        RecyclerView list = intro.findViewById(R.id.recycler_view);
        // The day loads off the main thread; the list then holds a row per exercise.
        java.lang.reflect.Field loaded = LWActionIntroActivity.class.getDeclaredField("workoutVo");
        loaded.setAccessible(true);
        // The private workoutVo field is read by reflection to tell when the background load has
        // finished. Up to 1000 rounds of 100 ms looper time plus a 20 ms real sleep; the loop ends
        // once the field is set, an adapter exists and it holds at least 3 rows.
        for (int i = 0; i < 1000 && (loaded.get(intro) == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return intro;
    }

    /** The screens a test opened; destroyed after it, so their pages leave the event bus. */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Screens are torn down in reverse order of opening, so a screen closes before the one
        // that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            org.robolectric.android.controller.ActivityController<? extends Activity> c = opened.get(i);
            c.pause().stop().destroy();
        }
        // The list is static and outlives each test instance, so it must be emptied here or the
        // next test would destroy these screens again.
        opened.clear();
    }

    private static Activity follow(Activity from) throws Exception {
        // A returning user's start first asks the ad stand-ins for an interstitial, which answer "none" after their load.
        for (int i = 0; i < 300 && Shadows.shadowOf(from).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // Recorded so that closeScreens() can pause, stop and destroy it after the test.
        opened.add(controller);
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Fragment page(Activity session) {
        // The session swaps its pages in this container, so the fragment found here tells which
        // page is showing.
        return ((FragmentActivity) session).getSupportFragmentManager().findFragmentById(R.id.wp_fragment_container);
    }

    /** Runs the session clock second by second until the given page shows (at most max seconds); the seconds it took. */
    private static int until(Activity session, Class<?> pageType, int max) {
        int n = 0;
        // The page is checked before each step, so n is 0 when it already shows; once max seconds
        // pass without it, the assertion below fails the test with the page name and the limit.
        while (n < max && !pageType.isInstance(page(session))) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            n++;
        }
        assertTrue("no " + pageType.getSimpleName() + " after " + max + " s", pageType.isInstance(page(session)));
        return n;
    }

    private ActionActivity startSession() throws Exception {
        LWActionIntroActivity intro = openIntro();
        intro.findViewById(R.id.btn_start).performClick();
        return (ActionActivity) follow(intro);
    }

    @Test
    public void introListsTheDaysExercisesAndStartOpensTheSession() throws Exception {
        LWActionIntroActivity intro = openIntro();
        RecyclerView list = intro.findViewById(R.id.recycler_view);
        // At least one row for each of day 1's two exercises.
        assertTrue(list.getAdapter().getItemCount() >= 2);

        intro.findViewById(R.id.btn_start).performClick();
        Activity session = follow(intro);
        assertEquals(ActionActivity.class, session.getClass());
        // The session opens on the ready page, before any exercise runs.
        assertTrue(page(session) instanceof ActionReadyFragment);
    }

    @Test
    public void anExerciseRowsVideoOpensTheExerciseInfoPage() throws Exception {
        LWActionIntroActivity intro = openIntro();
        RecyclerView list = intro.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand at 1080×4000 so its rows exist as views;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Tapping the row at position 1 opens the exercise info dialog, looked up below by its
        // tag.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment dialog = intro.getSupportFragmentManager().findFragmentByTag("DialogExerciseInfo");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.layout_video).performClick();

        Activity info = follow(intro);
        assertEquals(ExerciseInfoActivity.class, info.getClass());
        Fragment page = ((FragmentActivity) info).getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(String.valueOf(page), page instanceof alnono.loseweightappforwomen.womenworkoutathome.fragment.AdBannerFragment);
        assertTrue(!info.isFinishing());
        // The first exercise of the day: jumping jacks for 5 s.
        assertEquals("Jumping Jacks 5s", ((TextView) info.findViewById(R.id.info_tv_action_name)).getText().toString());
        // its animation tells a pause from a play
        java.lang.reflect.Field playerField = com.cylalor.workouthelper.ui.ActionInfoFragment.class.getDeclaredField("player");
        playerField.setAccessible(true);
        com.cylalor.workouthelper.widget.ActionPlayer player = (com.cylalor.workouthelper.widget.ActionPlayer) playerField.get(page);
        // The animation plays as soon as the page opens; pause() must then flip isPaused to true.
        assertFalse(player.isPaused());
        player.pause();
        assertTrue(player.isPaused());
    }

    @Test
    public void sessionRunsReadyTimedExerciseRestCountedExerciseToTheResult() throws Exception {
        ActionActivity session = startSession();
        assertTrue(page(session) instanceof ActionReadyFragment);
        // Wall-clock start time, the lower bound for the stored end time.
        long start = System.currentTimeMillis();

        // Up to 15 looper seconds on the ready page before the first exercise shows.
        until(session, ActionFragment.class, 15);
        // The timed exercise (5 s) ends on its own; the rest page follows.
        int timed = until(session, RestFragment.class, 10);
        // 5 s, seen through the test's whole-second steps.
        assertTrue(timed >= 4);
        until(session, ActionFragment.class, 15);
        // A counted exercise ends when the user taps done.
        session.findViewById(R.id.view_bg_pause_btn).performClick();
        // The workout is saved off the main thread before the result page opens.
        for (int i = 0; i < 100 && Shadows.shadowOf(session).peekNextStartedActivity() == null; i++) {
            // The save runs on another thread, so the loop idles 100 ms of looper time and sleeps
            // 20 ms of real time per round, up to 100 rounds, until the result intent appears.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Intent result = Shadows.shadowOf(session).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(ExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        // Both exercises done gives 100 percent for level 126, day index 0.
        assertEquals(100, DayDescriptionHelper.getDayProgress(app, 126, 0));

        // The stored workout: both exercises done, ended now, the seconds on the exercise pages
        // (at least the jumping jacks' 5 s), the rest taken (at most its 10 s), and the calories
        // of those seconds: 0.18 kcal/s of jumping jacks (5 s or more), 0.3 of crunches.
        TdWorkout done = WorkoutDatabase.getLatestWorkout(app);
        assertEquals(2, done.getTotalExerciseCount());
        assertEquals(126, done.getWorkoutId());
        assertTrue(done.getEndTime() >= start && done.getEndTime() <= System.currentTimeMillis());
        long exercised = done.getExerciseTime() / 1000;
        // The exercise seconds must lie between 5 and 9: at least the timed 5 s, plus whatever the
        // counted exercise took before the tap, in whole looper seconds. The stored workout's JSON
        // is the failure message.
        assertTrue(done.toJson().toString(), exercised >= 5 && exercised <= 9);
        // Rest time is kept in milliseconds, so 10_000 is the whole 10-second rest.
        assertTrue(done.getRestTime() > 0 && done.getRestTime() <= 10_000);
        boolean burned = false;
        // Tries every split of the exercised seconds that gives jumping jacks at least 5; for 6 s
        // that is 5×0.18 + 1×0.3 = 1.2 or 6×0.18 = 1.08, and one split must match the stored
        // calories within 1e-9.
        for (long jacks = 5; jacks <= exercised; jacks++) {
            burned |= Math.abs(jacks * 0.18 + (exercised - jacks) * 0.3 - done.getCalories()) < 1e-9;
        }
        assertTrue("calories " + done.getCalories() + " for " + exercised + " s", burned);
        // The daily recent list gets the workout too.
        assertEquals(Long.valueOf(126L), com.zaldadex.workout.data.WorkoutRepository.getRecentWorkout().getWorkoutId());
        // The result page shows them.
        Activity page = Robolectric.buildActivity(ExerciseResultActivity.class, result).setup().get();
        // The result page is built from the intent the session started, and what it shows is
        // compared with the stored workout.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // tv_steps shows the exercise count, 2.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_steps)).getText().toString());
        assertEquals(BaseResultFragment.formatTime(done.getDuring()), ((TextView) page.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(CalorieCalculator.format(done.getCalories()), ((TextView) page.findViewById(R.id.tv_calories)).getText().toString());
    }

    @Test
    public void theExercisesAnimationPlaysFromItsLottieFile() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        // The exercise page's animation container; the loop below looks through its direct
        // children only.
        android.view.ViewGroup player = session.findViewById(R.id.action_do_play_view);
        com.airbnb.lottie.LottieDrawable lottie = null;
        // The file is parsed off the main thread.
        for (int n = 0; n < 50 && lottie == null; n++) {
            // Each round idles 100 ms of looper time and sleeps 20 ms of real time, up to 50
            // rounds, looking for an ImageView child whose drawable is a LottieDrawable.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (int i = 0; i < player.getChildCount(); i++) {
                if (player.getChildAt(i) instanceof android.widget.ImageView
                        && ((android.widget.ImageView) player.getChildAt(i)).getDrawable() instanceof com.airbnb.lottie.LottieDrawable) {
                    lottie = (com.airbnb.lottie.LottieDrawable) ((android.widget.ImageView) player.getChildAt(i)).getDrawable();
                }
            }
        }
        assertNotNull("no animation shown", lottie);
        assertEquals(200, lottie.getComposition().getBounds().width());
        // It has played on from its first frame (Robolectric runs a looping animation twice).
        assertTrue(lottie.getProgress() > 0);
    }

    @Test
    public void dislikeOnTheReadyPageIsStoredAndItsReasonScreenClosesOnAReason() throws Exception {
        ActionActivity session = startSession();
        // The dislike tap on the ready page stores an entry for the coming exercise at once,
        // before the reasons screen opens.
        session.findViewById(R.id.ready_iv_dislike).performClick();

        DislikeVo stored = DislikePref.INSTANCE.getDislikeList2().get(0);
        // Exercise id 1 is the day's first action, the one the ready page shows; type 1 is the
        // state that the second tap below turns into type 2.
        assertEquals(1, stored.getExerciseId());
        assertEquals(1, stored.getType());
        Activity reasons = follow(session);
        assertEquals(DislikeActivity.class, reasons.getClass());
        reasons.findViewById(R.id.dislike_btn_hard).performClick();
        // the reason offers replacements; whatever that screen returns closes the reasons screen
        org.robolectric.shadows.ShadowActivity.IntentForResult replace = Shadows.shadowOf(reasons).getNextStartedActivityForResult();
        // Picking the too-hard reason starts the replacement screen for a result.
        assertEquals(ReplaceExerciseByDislikeActivity.class.getName(), replace.intent.getComponent().getClassName());
        // A cancelled result is fed back by hand, since the replacement screen is never built
        // here; even a cancel must close the reasons screen.
        Shadows.shadowOf(reasons).receiveResult(replace.intent, Activity.RESULT_CANCELED, null);
        assertTrue(reasons.isFinishing());

        // A second tap clears it (type 2).
        session.findViewById(R.id.ready_iv_dislike).performClick();
        // The entry stays first in the list, with its type changed rather than a new entry added.
        assertEquals(2, DislikePref.INSTANCE.getDislikeList2().get(0).getType());
    }

    /** Back on the exercise opens the pause screen for a result; the exercise holds meanwhile. */
    private static Activity openPauseScreen(ActionActivity session) throws Exception {
        // onBackPressed is called directly; peek leaves the intent in place for follow() to
        // consume.
        session.onBackPressed();
        Intent open = Shadows.shadowOf(session).peekNextStartedActivity();
        assertNotNull(open);
        assertEquals(PauseActivity.class.getName(), open.getComponent().getClassName());
        Activity pause = follow(session);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return pause;
    }

    /** The pause screen closed: its answer goes back to the page that opened it. */
    private static void answer(ActionActivity session, Activity pause) {
        assertTrue(pause.isFinishing());
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(pause);
        // Robolectric does not pass results between activities, so the pause screen's result code
        // and data are handed to the session by hand, matched by the pause screen's own intent.
        Shadows.shadowOf(session).receiveResult(pause.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void backOpensThePauseScreenWhichHoldsTheExerciseUntilResume() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        Fragment exercise = page(session);

        Activity pause = openPauseScreen(session);
        // Ten looper seconds, twice the timed exercise's length, while the pause screen is open.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Paused for 10 s: the 5 s exercise has not ended.
        assertTrue(exercise.isAdded());
        assertTrue(!(page(session) instanceof RestFragment));

        pause.findViewById(R.id.tv_resume).performClick();
        answer(session, pause);
        // After resume the exercise still has time left, so at least one more second passes before
        // the rest page shows.
        int left = until(session, RestFragment.class, 10);
        assertTrue(left >= 1);
    }

    @Test
    public void quitOnTheSecondExerciseWithoutAQuitAdKeepsTheFirstDoneAndGoesHome() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        until(session, RestFragment.class, 10);
        until(session, ActionFragment.class, 15);

        // The quit ad was requested from AdListFactory's interstitial list while the exercise ran;
        // the ad stand-ins filled none of its requests, so quitting leaves at once.
        assertTrue(!QuitAdManager.getInstance().hasAd());
        // Any ad_log line from the full-screen loader that reports an interstitial load failure
        // sets the flag.
        boolean listFailed = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("ad_log")) {
            listFailed |= item.msg.startsWith("FullScreenAd:") && item.msg.contains("AdManagerInterstitial:onAdFailedToLoad");
        }
        assertTrue(listFailed);

        Activity pause = openPauseScreen(session);
        // Quit first, then its exit choice; the pause screen finishes with a result that answer()
        // hands to the session.
        pause.findViewById(R.id.tv_quit).performClick();
        pause.findViewById(R.id.tv_quit_exit).performClick();
        answer(session, pause);

        assertTrue(session.isFinishing());
        Intent home = Shadows.shadowOf(session).getNextStartedActivity();
        assertEquals(alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity.class.getName(), home.getComponent().getClassName());
        // Half the day was done, and the workout so far is in the history.
        assertEquals(50, DayDescriptionHelper.getDayProgress(app, 126, 0));
        // 50 is one exercise out of two; the saved workout counts only the finished one.
        TdWorkout quit = WorkoutDatabase.getLatestWorkout(app);
        assertEquals(126, quit.getWorkoutId());
        assertEquals(1, quit.getTotalExerciseCount());
    }

    @Test
    public void aQuitReasonOnTheRestsPauseScreenQuitsToo() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        until(session, RestFragment.class, 10);
        Activity pause = openPauseScreen(session);
        pause.findViewById(R.id.tv_quit).performClick();
        // Picking the too-hard reason on the rest's pause screen also ends the session, just as
        // the exit choice does on an exercise.
        pause.findViewById(R.id.tv_too_hard).performClick();
        answer(session, pause);
        assertTrue(session.isFinishing());
    }

    @Test
    public void previousGoesBackToTheFirstExercise() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        // Next on the first exercise moves on toward the second one, the crunches.
        session.findViewById(R.id.action_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        until(session, ActionFragment.class, 15);
        TextView name = session.findViewById(R.id.action_tv_action_name);
        assertTrue(name.getText().toString().startsWith("Crunches"));

        // Previous puts the first exercise back on the page, checked after one looper second.
        session.findViewById(R.id.action_pre).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(page(session) instanceof ActionFragment);
        name = session.findViewById(R.id.action_tv_action_name);
        assertTrue(name.getText().toString(), name.getText().toString().startsWith("Jumping Jacks"));
        // The first exercise runs again and ends on its own into the rest before the crunches.
        until(session, RestFragment.class, 10);
    }

    @Test
    public void helpShowsTheExerciseInfoPageAndTheVideoButtonItsVideoTab() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        session.findViewById(R.id.action_iv_help).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(String.valueOf(page(session)), page(session) instanceof alnono.loseweightappforwomen.womenworkoutathome.fragment.InfoFragment);
        assertEquals("Jumping Jacks", ((TextView) session.findViewById(R.id.action_name_tv)).getText().toString());

        session.findViewById(R.id.done_btn).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(String.valueOf(page(session)), page(session) instanceof ActionFragment);

        // The video button opens the same page on its video tab.
        session.session.getCurrentExercise().videoUrl = "https://video.test/jumping_jacks.mp4";
        // The current exercise was just given a video URL, so the video button has something to
        // load; the URL is compared with what the WebView loaded at the end.
        session.findViewById(R.id.action_iv_video).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(String.valueOf(page(session)), page(session) instanceof alnono.loseweightappforwomen.womenworkoutathome.fragment.InfoFragment);
        androidx.viewpager.widget.ViewPager tabs = session.findViewById(R.id.viewpager);
        // Tab 1 is the video tab.
        assertEquals(1, tabs.getCurrentItem());
        // back from the picture tab, the video is loaded again
        tabs.setCurrentItem(0);
        // Switching away and back makes the video load again, checked through the WebView's last
        // loaded URL.
        tabs.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The WebView is the first child of the first child of webview_container.
        android.view.ViewGroup player = (android.view.ViewGroup) ((android.view.ViewGroup) session.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals("https://video.test/jumping_jacks.mp4", Shadows.shadowOf((android.webkit.WebView) player.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void thePauseScreensExerciseNameOpensItsInfo() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        session.session.getCurrentExercise().videoUrl = "https://video.test/jumping_jacks.mp4";
        Activity pause = openPauseScreen(session);
        // Tapping the top area, which shows the exercise name, opens ExerciseInfoFragment inside
        // the pause screen.
        pause.findViewById(R.id.pause_top_layout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Fragment info = ((FragmentActivity) pause).getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(String.valueOf(info), info instanceof alnono.loseweightappforwomen.womenworkoutathome.fragment.ExerciseInfoFragment);
        assertTrue(info.isAdded());
        // the video paused on the picture tab plays on when its tab comes back
        androidx.viewpager.widget.ViewPager tabs = info.requireView().findViewById(R.id.viewpager);
        // Video tab, picture tab, then video tab again; the WebView must have been resumed when
        // its tab came back.
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.view.ViewGroup player = (android.view.ViewGroup) ((android.view.ViewGroup) ((alnono.loseweightappforwomen.womenworkoutathome.fragment.ExerciseInfoFragment) info).getVideoView().findViewById(R.id.pause_container)).getChildAt(0);
        assertTrue(Shadows.shadowOf((android.webkit.WebView) player.getChildAt(0)).wasOnResumeCalled());
    }

    @Test
    public void voicePromptsSayTheExerciseNameAndCountAndTheRestsNextExercise() throws Exception {
        // The user's voice engine, with English voice data installed.
        TtsPrefs.INSTANCE.attach(app);
        // A voice engine package is selected and English and US English are marked available, so
        // the engine accepts an English locale.
        TtsPrefs.setEnginePackage("com.google.android.tts");
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ActionActivity session = startSession();
        // Waits up to 30 looper seconds for the session to create its TextToSpeech.
        for (int i = 0; i < 30 && ShadowTextToSpeech.getLastTextToSpeechInstance() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // The session's init listener is taken from the shadow and called with SUCCESS by hand.
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's setup runs on its own thread.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 100 ms looper time with 20 ms real sleeps let that setup finish
            // before the exercise prompts are due.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        // Up to 20 looper seconds, so the first exercise's prompts and the rest's preview are
        // spoken before the list is read.
        until(session, RestFragment.class, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<String> spoken = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains("jumping jacks"));
        // The prompts must include the exercise name, its 5-second length and the rest's preview
        // of the next exercise with its count of 4.
        assertTrue(spoken.toString(), spoken.contains("5"));
        assertTrue(spoken.toString(), spoken.stream().anyMatch(t -> t.contains("crunches x 4")));
    }

    @Test
    public void skipLeavesTheExerciseEarlyForTheNextOne() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        // On the first exercise, previous is off.
        assertTrue(!session.findViewById(R.id.action_pre).isEnabled());

        // Next on the first exercise leaves it before its 5 s timer ends.
        session.findViewById(R.id.action_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Right after next the page is no longer an exercise page; the crunches page shows after
        // it.
        assertTrue(!(page(session) instanceof ActionFragment));
        until(session, ActionFragment.class, 15);
        assertTrue(((android.widget.TextView) session.findViewById(R.id.action_tv_action_name)).getText().toString().startsWith("Crunches"));
    }
}
