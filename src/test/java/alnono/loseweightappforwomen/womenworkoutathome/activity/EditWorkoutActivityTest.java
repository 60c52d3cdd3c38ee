/*
 * Tests editing a plan day. Setup registers a fixed four-exercise day for workouts 126 and 127.
 * openIntro builds the intro screen from IntroParams and waits until its private workoutVo has
 * loaded, and openEditor clicks the first row's edit button and builds the editor that the intro
 * started for result with request code 20. The tests read private state by reflection, lay out
 * RecyclerViews so their rows exist, and pass results back with receiveResult. They then check the
 * EditedWorkoutPlanSp store for day 0 and the lists that the intro and the session intent carry.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.NativeWorkoutHelper;

/**
 * Editing a plan day from the workout intro: reorder, delete, change a count, replace an exercise
 * from its alternatives, save; the intro and the session then use the edited list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditWorkoutActivityTest {

    /** Day 1 of the plans: Jumping Jacks 30 s, Crunches x12, Squats x20, Plank 10 s (units as the plan data: "s" or "" for a count). */
    static final int[][] DAY = {{1, 30}, {2, 12}, {3, 20}, {4, 10}};

    @Before
    public void setUp() {
        // The plan days ship as app data that this tree lacks; the test gives the plan its first day.
        ActionGroup day = planDay();
        // The same day object is registered under both ids: 127 serves the edit tests and 126 the
        // reset test, so their stored edits stay apart.
        Map<Long, List<ActionGroup>> plans = new HashMap<>();
        plans.put(126L, Collections.singletonList(day));
        plans.put(127L, Collections.singletonList(day));
        NativeWorkoutHelper.init(plans);
    }

    /** DAY as a plan day of the workout data. */
    static ActionGroup planDay() {
        // Each DAY pair supplies actionId and srcActionId from its first value and time from its
        // second. For example, {2, 12} becomes id 2, time 12, unit "", and {4, 10} becomes id 4,
        // time 10, unit "s".
        ActionGroup day = new ActionGroup();
        day.name = "1";
        for (int[] a : DAY) {
            ActionListVo vo = new ActionListVo();
            vo.actionId = a[0];
            vo.srcActionId = a[0];
            vo.time = a[1];
            vo.unit = a[0] == 1 || a[0] == 4 ? "s" : "";
            day.actions.add(vo);
        }
        return day;
    }

    /**
     * Polls for at most 20 s of wall clock, idling 100 ms of looper time and sleeping 20 ms each
     * round. The condition is checked once more after the loop, so one met on the last round still
     * passes.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() - start < 20000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses. Reflection
     * failures become AssertionError so the test fails at that point.
     */
    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The intro as the plan screen opens it (PlanActivity: IntroParams with the day's workout). */
    static LWActionIntroActivity openIntro(long workoutId) throws InterruptedException {
        // Day 0 and list position 0 select the single day registered in setUp.
        ExploreWorkout w = new ExploreWorkout();
        w.setId(workoutId);
        w.setDay(0);
        w.setName("Day 1");
        IntroParams params = new IntroParams();
        params.workoutDataList.add(w);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LWActionIntroActivity.class);
        intent.putExtra("workout_data", params);
        intent.putExtra("positionInWorkoutList", 0);
        intent.putExtra("extra_page_tag", 1);
        intent.putExtra("extra_from", "");
        LWActionIntroActivity intro = Robolectric.buildActivity(LWActionIntroActivity.class, intent).setup().get();
        // workoutVo is filled in asynchronously, so reading the list before it is set would fail.
        waitUntil(() -> field(intro, "workoutVo") != null);
        idle();
        return intro;
    }

    static List<Integer> ids(List<ActionListVo> list) {
        List<Integer> ids = new ArrayList<>();
        for (ActionListVo vo : list) ids.add(vo.actionId);
        return ids;
    }

    static List<Integer> introIds(LWActionIntroActivity intro) {
        return ids(((WorkoutData) field(intro, "workoutVo")).getDataList());
    }

    /**
     * Measures an exact 1080 px width and at most 6000 px of height, then lays out at the measured
     * height so every row of these short lists gets a view holder.
     */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /**
     * Dispatches a raw down/up pair, 50 ms apart in event time at (1, 1), instead of performClick,
     * for views that react to touch events.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Builds the activity that from started for a result, checking the request code. */
    static <T extends Activity> T follow(Activity from, Class<T> type, int requestCode) {
        // Consumes the next start-for-result entry, so each call checks the following screen in
        // order.
        ShadowActivity.IntentForResult next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    static EditWorkoutActivity openEditor(LWActionIntroActivity intro) throws InterruptedException {
        RecyclerView introList = intro.findViewById(R.id.recycler_view);
        row(introList, 0).itemView.findViewById(R.id.iv_edit_workout_v2).performClick();
        EditWorkoutActivity edit = follow(intro, EditWorkoutActivity.class, 20);
        // The editor fills its adapter after it is created, so the test waits for all four rows
        // before touching any.
        waitUntil(() -> edit.getAdapter().getItemCount() == DAY.length);
        return edit;
    }

    @Test
    public void editedDayIsSavedAndTheIntroAndTheSessionUseIt() throws Exception {
        LWActionIntroActivity intro = openIntro(127);
        assertEquals(List.of(1, 2, 3, 4), introIds(intro));
        EditWorkoutActivity edit = openEditor(intro);
        RecyclerView list = edit.findViewById(R.id.recycler_view);

        // delete Plank
        row(list, 3).itemView.findViewById(R.id.delete_btn).performClick();
        idle();
        // drag Crunches above Jumping Jacks
        ItemTouchHelper helper = null;
        // An attached ItemTouchHelper is one of the list's item decorations; if several matched,
        // the last one would be kept.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        }
        // Calling the private callback's onMove directly moves row 1 to position 0 without
        // simulating a drag gesture. After Plank is deleted, this turns 1,2,3 into 2,1,3.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(helper, "mCallback");
        drag.onMove(list, row(list, 1), row(list, 0));
        idle();
        // Squats: open its info panel, one more repetition, save
        row(list, 2).itemView.findViewById(R.id.ly_container).performClick();
        idle();
        // One press of the add button raises Squats from 20 to 21, which is then checked at saved
        // index 2.
        touch(edit.findViewById(R.id.img_add));
        edit.findViewById(R.id.id_save).performClick();
        idle();

        // Saving finishes the editor with RESULT_OK and writes the edited list for workout 127,
        // day 0.
        edit.findViewById(R.id.save_btn).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());
        List<ActionListVo> saved = new EditedWorkoutPlanSp(127, 0).getPlanActions();
        assertEquals(List.of(2, 1, 3), ids(saved));
        assertEquals(21, saved.get(2).time);

        // Handing the result back makes the intro reload its list from the stored edit.
        Shadows.shadowOf(intro).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        waitUntil(() -> introIds(intro).equals(List.of(2, 1, 3)));

        // Start passes the intro's current list to the session under "extra_workout", so the
        // session gets the edited order.
        intro.findViewById(R.id.btn_start).performClick();
        idle();
        Intent session = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(List.of(2, 1, 3), ids(((WorkoutData) session.getSerializableExtra("extra_workout")).getDataList()));
    }

    @Test
    public void anExerciseIsReplacedByOneOfItsAlternatives() throws Exception {
        EditWorkoutActivity edit = openEditor(openIntro(127));
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        // Row 1 is Crunches (id 2), and its replace button starts the replacement screen with
        // request code 21.
        row(list, 1).itemView.findViewById(R.id.ly_replace).performClick();
        ReplaceExerciseActivity replace = follow(edit, ReplaceExerciseActivity.class, 21);
        idle();

        RecyclerView alternatives = replace.findViewById(R.id.recyclerView);
        // every other exercise, in id order: the first offered is Jumping Jacks (id 1)
        assertEquals(19, alternatives.getAdapter().getItemCount());
        // With id 2 excluded, positions 0, 1 and 2 hold ids 1, 3 and 4, so row 2 chooses id 4.
        row(alternatives, 2).itemView.performClick();
        idle();
        replace.findViewById(R.id.id_save).performClick();
        idle();
        assertTrue(replace.isFinishing());
        ActionListVo chosen = (ActionListVo) Shadows.shadowOf(replace).getResultIntent().getSerializableExtra("editAction");
        assertEquals(4, chosen.actionId);

        // Crunches becomes id 4 while Plank stays, so the saved day holds id 4 twice.
        Shadows.shadowOf(edit).receiveResult(replace.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(replace).getResultIntent());
        idle();
        edit.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals(List.of(1, 4, 3, 4), ids(new EditedWorkoutPlanSp(127, 0).getPlanActions()));
    }

    @Test
    public void resetOnTheIntroRestoresTheDayAsThePlanGivesIt() throws Exception {
        // A store for a day that was never edited returns an empty list.
        List<ActionListVo> edited = new ArrayList<>(new EditedWorkoutPlanSp(126, 0).getPlanActions());
        assertTrue(edited.isEmpty());
        // The day built from the plan is reversed and saved as an edit, so the intro first shows
        // 4,3,2,1.
        WorkoutData day = com.cylalor.workouthelper.WorkoutHelper.getInstance().buildWorkoutData(RuntimeEnvironment.getApplication(), 126, 0);
        List<ActionListVo> reordered = new ArrayList<>(day.getDataList());
        Collections.reverse(reordered);
        com.cylalor.workouthelper.WorkoutPlanEditorKt.saveEditedWorkoutPlan(com.cylalor.workouthelper.WorkoutHelper.getInstance(), 126, 0, reordered);

        LWActionIntroActivity intro = openIntro(126);
        assertEquals(List.of(4, 3, 2, 1), introIds(intro));
        androidx.appcompat.widget.Toolbar toolbar = intro.findViewById(R.id.toolbar);
        // The toolbar menu is populated after load, so the test waits for the item with this
        // resource id before performing it and confirming the dialog.
        waitUntil(() -> toolbar.getMenu().findItem(2131362896) != null);
        toolbar.getMenu().performIdentifierAction(2131362896, 0);
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> introIds(intro).equals(List.of(1, 2, 3, 4)));
        // After the reset, the store holds the plan's own order rather than being empty.
        assertEquals(List.of(1, 2, 3, 4), ids(new EditedWorkoutPlanSp(126, 0).getPlanActions()));
    }
}
