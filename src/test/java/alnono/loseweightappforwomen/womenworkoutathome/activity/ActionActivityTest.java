package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import unnamed.DayDescriptionHelper;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.NativeWorkoutHelper;
import unnamed.WorkoutDataHelper;
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import unnamed.QuitAdManager;
import unnamed.QuitExerciseEvent;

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
        ActionGroup day = new ActionGroup();
        day.name = "1";
        day.actions.add(action(1, "s", 5));
        day.actions.add(action(2, "", 4));
        ActionGroup rest = new ActionGroup();
        rest.name = "2";
        NativeWorkoutHelper.init(Collections.singletonMap(126L, Arrays.asList(day, rest)));
    }

    private static ActionListVo action(int id, String unit, int time) {
        ActionListVo vo = new ActionListVo();
        vo.actionId = id;
        vo.srcActionId = id;
        vo.unit = unit;
        vo.time = time;
        vo.rest = 10;
        return vo;
    }

    /** The intro of plan day 1, opened with the intent PlanActivity.onWorkoutClicked builds, once its list has loaded. */
    private LWActionIntroActivity openIntro() throws Exception {
        Activity plan = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExploreWorkout w = new ExploreWorkout();
        w.setLevelId(126L);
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
        for (int i = 0; i < 1000 && (loaded.get(intro) == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return intro;
    }

    private static Activity follow(Activity from) throws Exception {
        // A returning user's start first asks the ad stand-ins for an interstitial, which answer "none" after their load.
        for (int i = 0; i < 300 && Shadows.shadowOf(from).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Fragment page(Activity session) {
        return ((FragmentActivity) session).getSupportFragmentManager().findFragmentById(R.id.wp_fragment_container);
    }

    /** Runs the session clock second by second until the given page shows (at most max seconds); the seconds it took. */
    private static int until(Activity session, Class<?> pageType, int max) {
        int n = 0;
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
        assertTrue(list.getAdapter().getItemCount() >= 2);

        intro.findViewById(R.id.btn_start).performClick();
        Activity session = follow(intro);
        assertEquals(ActionActivity.class, session.getClass());
        assertTrue(page(session) instanceof ActionReadyFragment);
    }

    @Test
    public void sessionRunsReadyTimedExerciseRestCountedExerciseToTheResult() throws Exception {
        ActionActivity session = startSession();
        assertTrue(page(session) instanceof ActionReadyFragment);

        until(session, ActionFragment.class, 15);
        // The timed exercise (5 s) ends on its own; the rest page follows.
        int timed = until(session, RestFragment.class, 10);
        assertTrue(timed >= 5);
        until(session, ActionFragment.class, 15);
        // A counted exercise ends when the user taps done.
        session.findViewById(R.id.view_bg_pause_btn).performClick();
        // The workout is saved off the main thread before the result page opens.
        for (int i = 0; i < 100 && Shadows.shadowOf(session).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Intent result = Shadows.shadowOf(session).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(ExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(100, DayDescriptionHelper.getDayProgress(app, 126, 0));
    }

    @Test
    public void dislikeOnTheReadyPageIsStoredAndItsReasonScreenClosesOnAReason() throws Exception {
        ActionActivity session = startSession();
        session.findViewById(R.id.ready_iv_dislike).performClick();

        DislikeVo stored = DislikePref.INSTANCE.getDislikeList2().get(0);
        assertEquals(1, stored.getExerciseId());
        assertEquals(1, stored.getType());
        Activity reasons = follow(session);
        assertEquals(DislikeActivity.class, reasons.getClass());
        reasons.findViewById(R.id.dislike_btn_hard).performClick();
        assertTrue(reasons.isFinishing());

        // A second tap clears it (type 2).
        session.findViewById(R.id.ready_iv_dislike).performClick();
        assertEquals(2, DislikePref.INSTANCE.getDislikeList2().get(0).getType());
    }

    @Test
    public void backPausesTheTimedExerciseAndResumeGoesOn() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        Fragment exercise = page(session);

        session.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Paused for 10 s: the 5 s exercise has not ended.
        assertTrue(exercise.isAdded());
        assertTrue(!(page(session) instanceof RestFragment));

        session.findViewById(R.id.pause_btn_resume).performClick();
        int left = until(session, RestFragment.class, 10);
        assertTrue(left >= 1);
    }

    @Test
    public void voicePromptsSayTheExerciseNameAndCountAndTheRestsNextExercise() throws Exception {
        // The user's voice engine, with English voice data installed.
        TtsPrefs.INSTANCE.attach(app);
        TtsPrefs.setEnginePackage("com.google.android.tts");
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ActionActivity session = startSession();
        for (int i = 0; i < 30 && ShadowTextToSpeech.getLastTextToSpeechInstance() == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's setup runs on its own thread.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        until(session, RestFragment.class, 20);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<String> spoken = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains("jumping jacks"));
        assertTrue(spoken.toString(), spoken.contains("5"));
        assertTrue(spoken.toString(), spoken.stream().anyMatch(t -> t.contains("crunches x 4")));
    }

    @Test
    public void skipLeavesTheExerciseEarlyForTheNextOne() throws Exception {
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        // On the first exercise, previous is off.
        assertTrue(!session.findViewById(R.id.action_pre).isEnabled());

        session.findViewById(R.id.action_next).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(!(page(session) instanceof ActionFragment));
        until(session, ActionFragment.class, 15);
        assertTrue(((android.widget.TextView) session.findViewById(R.id.action_tv_action_name)).getText().toString().startsWith("Crunches"));
    }

    @Test
    public void quittingAsksForTheQuitInterstitialAndWithoutFillLeavesAtOnce() throws Exception {
        LWIndexActivity.isRunning = false; // the home screen is not open (a new process)
        ActionActivity session = startSession();
        until(session, ActionFragment.class, 15);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The quit ad was requested from AdListFactory's interstitial list while the exercise ran;
        // the ad stand-ins filled none of its requests.
        assertTrue(!QuitAdManager.getInstance().hasAd());
        boolean listFailed = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("ad_log")) {
            listFailed |= item.msg.startsWith("FullScreenAd:") && item.msg.contains("AdManagerInterstitial:onAdFailedToLoad");
        }
        assertTrue(listFailed);
        // what a session page's finishWorkout posts
        org.greenrobot.eventbus.EventBus.getDefault().post(new QuitExerciseEvent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(session.isFinishing());
        assertEquals(LWIndexActivity.class.getName(), Shadows.shadowOf(session).getNextStartedActivity().getComponent().getClassName());
    }
}
