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

/** A disliked exercise of the session (ready page) is replaced by one of its alternatives. */
@RunWith(RobolectricTestRunner.class)
public class ReplaceExerciseByDislikeActivityTest {

    @Before
    public void setUp() {
        new EditWorkoutActivityTest().setUp();
    }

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
        assertEquals(0, open.intent.getIntExtra("actionDataPosition", -1));
        ReplaceExerciseByDislikeActivity replace = Robolectric.buildActivity(ReplaceExerciseByDislikeActivity.class, open.intent).setup().get();
        RecyclerView list = replace.findViewById(R.id.rv_excs);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // no other exercise works Jumping Jacks' muscle, so every exercise is offered, by name
        row(list, 0).itemView.performClick();
        int chosen = ((ActionListVo) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0)).actionId;
        assertNotEquals(1, chosen);
        assertEquals(0, ReplaceExerciseByDislikeItemViewBinder.Companion.getSelectedPosition());
        replace.findViewById(R.id.tv_replace).performClick();
        idle();
        replace.findViewById(R.id.replace_once).performClick();
        waitUntil(replace::isFinishing);

        List<ActionListVo> saved = new EditedWorkoutPlanSp(127, 0).getPlanActions();
        assertEquals(List.of(chosen, 2, 3, 4), ids(saved));
        // the session's day follows the broadcast
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> ids(((WorkoutData) field(session, "workout")).getActions()).get(0) == chosen);
        // the replacement screen's result closes the reasons screen
        Shadows.shadowOf(reasons).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        assertTrue(reasons.isFinishing());
    }

    @Test
    public void replacingInTheWholePlanRecordsTheSwapForThePlan() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        WorkoutData day = com.cylalor.workouthelper.WorkoutHelper.getInstance().buildWorkoutData(app, 127, 0);
        // the screen as DislikeActivity opens it, here for Squats (position 2)
        Intent intent = new Intent(app, ReplaceExerciseByDislikeActivity.class)
                .putExtra("actionDataPosition", 2).putExtra("curWorkoutVo", day).putExtra("curDay", 0)
                .putExtra("dislikeChoiceBtnId", 1).putExtra("choiceTxt", app.getString(R.string.dislike_too_hard));
        ReplaceExerciseByDislikeActivity replace = Robolectric.buildActivity(ReplaceExerciseByDislikeActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.too_hard_ask), ((android.widget.TextView) replace.findViewById(R.id.tv_replace_questions)).getText().toString());
        RecyclerView list = replace.findViewById(R.id.rv_excs);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).itemView.performClick();
        int chosen = ((ActionListVo) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(0)).actionId;
        replace.findViewById(R.id.tv_replace).performClick();
        idle();
        replace.findViewById(R.id.replace_all).performClick();
        waitUntil(replace::isFinishing);

        assertEquals(List.of(1, 2, chosen, 4), ids(new EditedWorkoutPlanSp(127, 0).getPlanActions()));
        assertEquals(chosen, new alnono.loseweightappforwomen.womenworkoutathome.utils.EditReplaceWorkoutPlanSp(127).getReplaceMap().get(3).getExerciseId());
    }
}
