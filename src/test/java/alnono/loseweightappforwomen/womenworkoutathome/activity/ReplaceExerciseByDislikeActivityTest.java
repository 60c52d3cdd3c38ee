/*
 * Tests the dislike flow of a running session. From the ready or exercise page's dislike button,
 * DislikeActivity takes a reason and starts ReplaceExerciseByDislikeActivity for a result. There
 * an alternative is picked and applied to this workout only (replace_once) or to the whole plan
 * (replace_all). Checks cover the day saved in EditedWorkoutPlanSp, the plan-wide swap in
 * EditReplaceWorkoutPlanSp, the session's own workout following the change, and a full session
 * running a replacement to the result page. Each activity started by another is built by hand from
 * the intent Robolectric recorded.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.field;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.idle;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.ids;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.openIntro;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.row;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ReplaceExerciseByDislikeItemViewBinder;
import unnamed.NativeWorkoutHelper;

/** A disliked exercise of the session (ready or exercise page) is replaced by one of its alternatives. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceExerciseByDislikeActivityTest {

    @Before
    public void setUp() {
        // Reuses EditWorkoutActivityTest's setUp, on whose data plan 127 and the static helpers
        // rely.
        new EditWorkoutActivityTest().setUp();
    }

    /**
     * Peeking leaves the intent queued while waiting, then getNextStartedActivity takes it off. A
     * second call therefore returns the following start.
     */
    static Intent next(Activity from) throws InterruptedException {
        waitUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aDislikedExerciseIsReplacedInTheDayAndTheSessionTakesIt() throws Exception {
        LWActionIntroActivity intro = openIntro(127);
        intro.findViewById(R.id.btn_start).performClick();
        ActionActivity session = Robolectric.buildActivity(ActionActivity.class, next(intro)).setup().get();
        idle();
        session.findViewById(R.id.ready_iv_dislike).performClick();
        DislikeActivity reasons = Robolectric.buildActivity(DislikeActivity.class, next(session)).setup().get();
        reasons.findViewById(R.id.dislike_btn_hard).performClick();

        // the reason opens the replacement screen for the first exercise (Jumping Jacks)
        ShadowActivity.IntentForResult open = Shadows.shadowOf(reasons).getNextStartedActivityForResult();
        assertNotNull(open);
        assertEquals(ReplaceExerciseByDislikeActivity.class.getName(), open.intent.getComponent().getClassName());
        // The replacement screen is opened for position 0 of the day.
        assertEquals(0, open.intent.getIntExtra("actionDataPosition", -1));
        ReplaceExerciseByDislikeActivity replace = Robolectric.buildActivity(ReplaceExerciseByDislikeActivity.class, open.intent).setup().get();
        RecyclerView list = replace.findViewById(R.id.rv_excs);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // no other exercise works Jumping Jacks' muscle, so every exercise is offered, by name
        row(list, 0).itemView.performClick();
        // The chosen id is read from the adapter's first item and must differ from Jumping Jacks'
        // id 1.
        int chosen = ((ActionListVo) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0)).actionId;
        assertNotEquals(1, chosen);
        // The selected position lives in the binder's companion, shared by every instance, and the
        // first row's click set it to 0.
        assertEquals(0, ReplaceExerciseByDislikeItemViewBinder.Companion.getSelectedPosition());
        replace.findViewById(R.id.tv_replace).performClick();
        idle();
        // tv_replace brings up the scope choice; replace_once applies the swap to this day only.
        replace.findViewById(R.id.replace_once).performClick();
        waitUntil(replace::isFinishing);

        List<ActionListVo> saved = new EditedWorkoutPlanSp(127, 0).getPlanActions();
        // The day stored for plan 127, day 0, has the chosen id in place of 1, while ids 2, 3 and
        // 4 keep their places.
        assertEquals(List.of(chosen, 2, 3, 4), ids(saved));
        // the session's day follows the broadcast
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The session's own workout follows once the broadcast is handled: its first action
        // becomes the chosen id.
        waitUntil(() -> ids(((WorkoutData) field(session, "workout")).getActions()).get(0) == chosen);
        // the replacement screen's result closes the reasons screen
        Shadows.shadowOf(reasons).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertTrue(reasons.isFinishing());
    }

    @Test
    public void replacingInTheWholePlanRecordsTheSwapForThePlan() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The day is built the way the session builds it and passed as curWorkoutVo. Position 2 is
        // the action with id 3, which the replace-map check below uses as its key.
        WorkoutData day = com.cylalor.workouthelper.WorkoutHelper.getInstance().buildWorkoutData(app, 127, 0);
        // the screen as DislikeActivity opens it, here for Squats (position 2)
        Intent intent = new Intent(app, ReplaceExerciseByDislikeActivity.class)
                .putExtra("actionDataPosition", 2).putExtra("curWorkoutVo", day).putExtra("curDay", 0)
                .putExtra("dislikeChoiceBtnId", 1).putExtra("choiceTxt", app.getString(R.string.dislike_too_hard));
        ReplaceExerciseByDislikeActivity replace = Robolectric.buildActivity(ReplaceExerciseByDislikeActivity.class, intent).setup().get();
        // Reason button 1 with the too-hard text makes the screen ask the too-hard question.
        assertEquals(app.getString(R.string.too_hard_ask), ((android.widget.TextView) replace.findViewById(R.id.tv_replace_questions)).getText().toString());
        int chosen = replaceWithFirst(replace, R.id.replace_all);

        // replace_all stores the day with the chosen id in the third slot and records a plan-wide
        // swap keyed by the replaced id 3.
        assertEquals(List.of(1, 2, chosen, 4), ids(new EditedWorkoutPlanSp(127, 0).getPlanActions()));
        assertEquals(chosen, new alnono.loseweightappforwomen.womenworkoutathome.utils.EditReplaceWorkoutPlanSp(127).getReplaceMap().get(3).getExerciseId());
    }

    /** The session clock run (at most 60 s) until the exercise page at this position shows: its name and position. */
    private static String exercise(ActionActivity session, int position) {
        // Up to 60 idle rounds, stopping once the text ends with " position/6". Name and step are
        // read only while the container holds an ActionFragment, otherwise the text is empty.
        // After 60 rounds the last text is returned unmatched, for the caller's assert to catch.
        String shown = "";
        for (int i = 0; i < 60 && !shown.endsWith(" " + position + "/6"); i++) {
            idle();
            shown = page(session) instanceof alnono.loseweightappforwomen.womenworkoutathome.fragment.ActionFragment
                    ? ((android.widget.TextView) session.findViewById(R.id.action_tv_action_name)).getText().toString().trim()
                    + " " + ((android.widget.TextView) session.findViewById(R.id.action_tv_step_num)).getText() : "";
        }
        return shown;
    }

    private static androidx.fragment.app.Fragment page(ActionActivity session) {
        // The fragment in wp_fragment_container tells which page of the session is up.
        return session.getSupportFragmentManager().findFragmentById(R.id.wp_fragment_container);
    }

    /** The first alternative picked, then Replace and the replace button; the alternative's id. */
    private static int replaceWithFirst(ReplaceExerciseByDislikeActivity replace, int mode) throws Exception {
        // Waits for the list to fill, picks its first row, then takes the given scope button and
        // waits for the screen to close.
        RecyclerView list = replace.findViewById(R.id.rv_excs);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.performClick();
        int chosen = ((ActionListVo) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0)).actionId;
        replace.findViewById(R.id.tv_replace).performClick();
        idle();
        replace.findViewById(mode).performClick();
        waitUntil(replace::isFinishing);
        return chosen;
    }

    /** Dislike on the exercise page, a reason, the first alternative, a replace button; the alternative's name. */
    private static String replace(ActionActivity session, int reason, int mode) throws Exception {
        // The exercise page's dislike button is used here, unlike the ready page's button in the
        // first test.
        session.findViewById(R.id.action_iv_dislike).performClick();
        DislikeActivity reasons = Robolectric.buildActivity(DislikeActivity.class, next(session)).setup().get();
        reasons.findViewById(reason).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(reasons).getNextStartedActivityForResult();
        ReplaceExerciseByDislikeActivity replace = Robolectric.buildActivity(ReplaceExerciseByDislikeActivity.class, open.intent).setup().get();
        int chosen = replaceWithFirst(replace, mode);
        idle();
        // The cancelled result closes the reasons screen so it does not linger behind the session.
        Shadows.shadowOf(reasons).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        // The name comes from the replacement screen's own workout copy, looked up by the chosen
        // id.
        return ((WorkoutData) field(replace, "mWorkoutVo")).getExerciseVoMap().get(chosen).name;
    }

    @Test
    public void aReplacementTakesTheDislikedExercisesPlaceInTheRunningSession() throws Exception {
        // Day 1 of the plan: Jumping Jacks 30 s, Squats x20, Crunches x12, Plank 10 s, Lunges x10, Glute Bridge x12
        com.cylalor.workouthelper.vo.ActionGroup day = new com.cylalor.workouthelper.vo.ActionGroup();
        // Each pair is an action id and its count. Ids 1 and 4 are timed in seconds and the rest
        // are counted in repetitions.
        for (int[] a : new int[][]{{1, 30}, {3, 20}, {2, 12}, {4, 10}, {5, 10}, {6, 12}}) {
            ActionListVo vo = new ActionListVo();
            vo.actionId = vo.srcActionId = a[0];
            vo.time = a[1];
            vo.unit = a[0] == 1 || a[0] == 4 ? "s" : "";
            day.actions.add(vo);
        }
        // This six-action day replaces the day setUp registered for plan 127.
        NativeWorkoutHelper.init(java.util.Map.of(127L, List.of(day)));
        // no dislike left from an earlier test (the list is held in memory too)
        alnono.loseweightappforwomen.womenworkoutathome.like.DislikePref.INSTANCE.setDislikeList(new java.util.ArrayList<>());
        LWActionIntroActivity intro = openIntro(127);
        intro.findViewById(R.id.btn_start).performClick();
        ActionActivity session = Robolectric.buildActivity(ActionActivity.class, next(intro)).setup().get();
        assertEquals("Jumping Jacks 1/6", exercise(session, 1));

        // Too hard: the first alternative, in this workout only, at once in Jumping Jacks' place
        String first = replace(session, R.id.dislike_btn_hard, R.id.replace_once);
        // The alternative takes over position 1 of the running session.
        assertEquals(first + " 1/6", exercise(session, 1));
        // it runs its 30 s, the rest follows, then Squats
        assertEquals("Squats 2/6", exercise(session, 2));

        // Don't know how: the first alternative, in the whole plan, at once in Squats' place
        String second = replace(session, R.id.dislike_btn_how, R.id.replace_all);
        // The plan-wide swap also takes effect at once, at position 2.
        assertEquals(second + " 2/6", exercise(session, 2));
        // then the rest of the day, each left early by skip
        for (int n = 3; n <= 6; n++) {
            // Each skip must bring the next page, 3 through 6, within the wait.
            session.findViewById(R.id.action_next).performClick();
            assertTrue(exercise(session, n).endsWith(" " + n + "/6"));
        }
        // A skip on the last page leads to the result screen, and the saved workout counts all 6
        // exercises.
        session.findViewById(R.id.action_next).performClick();
        Intent result = next(session);
        assertEquals(ExerciseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(6, unnamed.WorkoutDatabase.getLatestWorkout(session).getTotalExerciseCount());
    }
}
