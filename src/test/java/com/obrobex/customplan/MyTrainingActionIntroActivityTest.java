/*
 * Drives the custom-plan screens end to end under Robolectric. The tests build a new plan by
 * picking an exercise, open a saved plan and edit a count, start a plan with an extra lap, and
 * check when back asks before leaving. MyTrainingActionIntroActivity keeps its plan, exercise list
 * and mode in static fields. The tests set these directly, and setUp clears them before each test
 * so one test's plan does not carry into the next. Screens are chained by building each activity
 * from the intent the previous one recorded, and saved plans are read back through
 * MyPlanDataHelper.
 */
package com.obrobex.customplan;

import alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.action.extensions.MyPlanDataHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.MyTrainingPlan;
import com.cylalor.workouthelper.vo.WorkoutData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity;
import unnamed.ActionDataUtils;
import unnamed.ActionItem;
import unnamed.TrainingPlan;

/** Custom plans: make one from exercises, open and edit it, start it in the workout session. */
@RunWith(RobolectricTestRunner.class)
public class MyTrainingActionIntroActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyTrainingActionIntroActivity.clearState();
    }

    /**
     * Runs main-looper tasks for one simulated second. This lets work queued by a dialog button,
     * such as saving and finishing, take effect before the assertions.
     */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Builds the activity from the intent that from started last, checking its class. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each follow moves on to the next
        // start. A null here means the last step started nothing.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return EditWorkoutActivityTest.row(list, position);
    }

    /** A saved plan opened on its page (mode 3), as the plan list would open it. */
    private ActivityController<MyTrainingActionIntroActivity> openSaved(long id, String name) {
        // These static fields take the place of what the plan list would set. The plan id is
        // stored as a string.
        TrainingPlan plan = new TrainingPlan();
        plan.planId = String.valueOf(id);
        plan.name = name;
        plan.title = name;
        MyTrainingActionIntroActivity.currentPlan = plan;
        MyTrainingActionIntroActivity.actionList = ActionDataUtils.getPlanActions(app, id);
        // go_start 3 selects the saved-plan mode, which later checks read back as mode 3.
        Intent intent = new Intent(app, MyTrainingActionIntroActivity.class).putExtra("go_start", 3);
        return Robolectric.buildActivity(MyTrainingActionIntroActivity.class, intent).setup();
    }

    /**
     * idAndTime is read in pairs of id and time. For example, 1, 30, 2, 12 makes exercise 1 for 30
     * and exercise 2 for 12. Only exercise 1 gets unit "s", so it shows as a time like 00:30 while
     * the others show as counts like x 12. An odd-length array would read past its end.
     */
    private static long savePlan(Application app, String name, int... idAndTime) {
        List<ActionItem> items = new ArrayList<>();
        for (int i = 0; i < idAndTime.length; i += 2) {
            ActionItem item = new ActionItem();
            item.actionId = idAndTime[i];
            item.time = idAndTime[i + 1];
            item.unit = idAndTime[i] == 1 ? "s" : "";
            items.add(item);
        }
        // Returns the stored plan's id, which openSaved and getTrainingPlan use.
        return ActionDataUtils.saveActions(app, name, items);
    }

    @Test
    public void aPlanIsMadeFromPickedExercisesAndSaved() {
        // go_start 1 opens a new, empty plan, with the add button shown.
        ActivityController<MyTrainingActionIntroActivity> page = Robolectric.buildActivity(MyTrainingActionIntroActivity.class,
                new Intent(app, MyTrainingActionIntroActivity.class).putExtra("go_start", 1)).setup();
        MyTrainingActionIntroActivity intro = page.get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.add_btn).getVisibility());

        // the picker lists every exercise; Crunches (id 2) is picked (the page is paused under it)
        intro.findViewById(R.id.add_btn).performClick();
        // The page is paused before the picker is built and resumed after the picker closes, as a
        // real task stack would. On resume, the page shows the exercise the details screen added.
        page.pause();
        CPAllExerciseActivity picker = follow(intro, CPAllExerciseActivity.class).get();
        RecyclerView exercises = picker.findViewById(R.id.ly_actionlist);
        assertEquals(20, exercises.getAdapter().getItemCount());
        // Position 1 of the unfiltered list is Crunches. Its details screen starts at 10, and one
        // tap on iv_add makes it 11 before btn_start confirms.
        row(exercises, 1).itemView.performClick();
        MyTrainingDetailsActivity details = follow(picker, MyTrainingDetailsActivity.class).get();
        assertEquals("Crunches", ((TextView) details.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("10", ((TextView) details.findViewById(R.id.tv_num)).getText().toString());
        details.findViewById(R.id.iv_add).performClick();
        details.findViewById(R.id.btn_start).performClick();
        assertTrue(details.isFinishing());
        // Confirming closes both the details screen and the picker.
        assertTrue(picker.isFinishing());

        page.resume();
        RecyclerView list = intro.findViewById(R.id.ly_actionlist);
        assertEquals(1, list.getAdapter().getItemCount());
        // Crunches has no unit, so its count shows as "x 11".
        assertEquals("x 11", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_action_num)).getText().toString());

        // Save asks the plan's name, stores the plan and goes back home
        Shadows.shadowOf(intro).clickMenuItem(R.id.state);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cp_plan_name)).setText("Morning");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(intro.isFinishing());
        assertEquals("alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity",
                Shadows.shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // A newly made plan is expected under id -1, holding exactly the one picked exercise.
        MyTrainingPlan saved = MyPlanDataHelper.INSTANCE.getTrainingPlan(-1L);
        assertEquals("Morning", saved.getName());
        assertEquals(1, saved.getActions().size());
        assertEquals(2, saved.getActions().get(0).actionId);
        assertEquals(11, saved.getActions().get(0).time);
    }

    @Test
    public void aSavedPlanOpensAndAnEditedCountIsSaved() {
        long id = savePlan(app, "Abs", 1, 30, 2, 12);
        ActivityController<MyTrainingActionIntroActivity> page = openSaved(id, "Abs");
        MyTrainingActionIntroActivity intro = page.get();
        RecyclerView list = intro.findViewById(R.id.ly_actionlist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Exercise 1 has unit "s", so its 30 shows as "00:30". The page reports the plan's total
        // as "2 mins".
        assertEquals("00:30", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_action_num)).getText().toString());
        assertEquals("2 mins", ((TextView) intro.findViewById(R.id.tv_time)).getText().toString());

        // Edit, then Crunches' count 12 -> 13, then Save
        Shadows.shadowOf(intro).clickMenuItem(R.id.state);
        row(list, 1).itemView.performClick();
        page.pause();
        MyTrainingDetailsActivity details = follow(intro, MyTrainingDetailsActivity.class).get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_start).getVisibility());
        details.findViewById(R.id.iv_add).performClick();
        details.findViewById(R.id.btn_start).performClick();
        page.resume();
        assertEquals("x 13", ((TextView) row(list, 1).itemView.findViewById(R.id.tv_action_num)).getText().toString());
        // The second click saves and returns the mode to 3. Only the edited count changes;
        // exercise 1 keeps its 30.
        Shadows.shadowOf(intro).clickMenuItem(R.id.state);
        assertEquals(3, MyTrainingActionIntroActivity.mode);
        List<ActionListVo> saved = MyPlanDataHelper.INSTANCE.getTrainingPlan(id).getActions();
        assertEquals(13, saved.get(1).time);
        assertEquals(30, saved.get(0).time);
    }

    @Test
    public void startRunsThePlanLapsTimesInTheSession() {
        long id = savePlan(app, "Legs", 3, 20, 1, 30);
        MyTrainingActionIntroActivity intro = openSaved(id, "Legs").get();
        // The laps control is shown for a saved plan. One tap raises it so the two exercises run
        // twice, giving "4 exercises".
        assertEquals(View.VISIBLE, intro.findViewById(R.id.ly_laps).getVisibility());
        intro.findViewById(R.id.iv_add).performClick();
        assertEquals("4 exercises", ((TextView) intro.findViewById(R.id.tv_count)).getText().toString());

        // Starting finishes this page and hands ActionActivity a WorkoutData. Its list repeats the
        // plan once per lap in saved order: 3, 1, 3, 1.
        intro.findViewById(R.id.btn_start).performClick();
        assertTrue(intro.isFinishing());
        Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        WorkoutData workout = (WorkoutData) next.getSerializableExtra("extra_workout");
        List<Integer> ids = new ArrayList<>();
        for (ActionListVo vo : workout.getDataList()) ids.add(vo.actionId);
        assertEquals(List.of(3, 1, 3, 1), ids);
        assertEquals("Squats", workout.getExerciseVoMap().get(3).name);
        assertNotNull(next.getSerializableExtra("extra_back_data"));
    }

    @Test
    public void leavingAsksOnlyWhenWorkWouldBeLost() {
        // The key event goes straight to onKeyDown, so the page's own back handling decides what
        // happens.
        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        // a new plan with nothing in it: back leaves for home at once
        MyTrainingActionIntroActivity empty = Robolectric.buildActivity(MyTrainingActionIntroActivity.class,
                new Intent(app, MyTrainingActionIntroActivity.class).putExtra("go_start", 1)).setup().get();
        empty.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        assertTrue(empty.isFinishing());
        // Nothing would be lost, so no dialog was ever shown.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // a new plan holding an exercise: back asks, Leave drops it
        MyTrainingActionIntroActivity.actionList = new ArrayList<>(ActionDataUtils.getActions(app, 0).subList(0, 1));
        MyTrainingActionIntroActivity made = Robolectric.buildActivity(MyTrainingActionIntroActivity.class,
                new Intent(app, MyTrainingActionIntroActivity.class).putExtra("go_start", 1)).setup().get();
        made.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        // This time back opens a dialog instead of finishing. Its positive button leaves.
        assertTrue(!made.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(made.isFinishing());
        // Leaving this way stores nothing, so there is no plan under id -1.
        assertEquals(null, MyPlanDataHelper.INSTANCE.getTrainingPlan(-1L));

        // a saved plan being edited: unchanged, back leaves at once
        long id = savePlan(app, "Core", 2, 12);
        MyTrainingActionIntroActivity saved = openSaved(id, "Core").get();
        // The state click puts the saved plan into edit mode 2. The latest dialog is kept so the
        // check below can show that back opened no new one.
        Shadows.shadowOf(saved).clickMenuItem(R.id.state);
        assertEquals(2, MyTrainingActionIntroActivity.mode);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        saved.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        assertTrue(saved.isFinishing());
        // The same dialog instance means back asked nothing, because the plan was not changed.
        assertTrue(asked == ShadowDialog.getLatestDialog());
    }
}
