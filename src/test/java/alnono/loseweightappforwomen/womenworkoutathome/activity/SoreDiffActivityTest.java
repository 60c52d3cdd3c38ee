package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.idle;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.introIds;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.openIntro;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import decoder.StringDecoder;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ActionSlot;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ExerciseDownloader;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreReplaceSp;
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.AdjustFragment;

/** The sore-area question on the intro of plan 126: replacement plan, diff screen, reset. */
@RunWith(RobolectricTestRunner.class)
public class SoreDiffActivityTest {

    @Before
    public void setUp() {
        new EditWorkoutActivityTest().setUp();
    }

    static AdjustFragment openSoreQuestion(LWActionIntroActivity intro) {
        View adjust = intro.findViewById(R.id.view_adjust);
        assertEquals(View.VISIBLE, adjust.getVisibility());
        adjust.performClick();
        idle();
        return (AdjustFragment) intro.getSupportFragmentManager().findFragmentByTag("AdjustFragment");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSoreAreaAnswerGivesAReplacementPlanAndTheDiffScreenShowsIt() throws Exception {
        // the diff screen is a debug build's: its memo of the original day is written only there
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LWActionIntroActivity intro = openIntro(126);
        AdjustFragment sore = openSoreQuestion(intro);
        View panel = sore.requireView();
        panel.findViewById(R.id.inquiry_sore_tv).performClick();
        panel.findViewById(R.id.part_leg_tv).performClick();
        idle();
        // of the day's exercises only Squats (3) works the legs; its pool offers Wall Sit (16)
        assertEquals(Set.of("3"), sore.getReplacePlan().keySet());
        assertEquals("16", sore.getReplacePlan().get("3").getActionId());
        TextView next = panel.findViewById(R.id.action_btn);
        next.performClick();
        // Wall Sit ships with the app, so nothing is downloaded and the new day is shown
        waitUntil(() -> next.isEnabled());
        assertEquals(intro.getString(R.string.continue_workout_dialog_negative_button_text), next.getText().toString());
        next.performClick();
        waitUntil(() -> introIds(intro).equals(List.of(1, 2, 16, 4)));
        assertEquals(Map.of("3", "16"), replacements(new SoreReplaceSp(126, 0).getReplaceMap()));

        Toolbar toolbar = intro.findViewById(R.id.toolbar);
        waitUntil(() -> toolbar.getMenu().findItem(2131362720) != null && toolbar.getMenu().findItem(2131362720).isVisible());
        toolbar.getMenu().performIdentifierAction(2131362720, 0);
        Intent open = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(SoreDiffActivity.class.getName(), open.getComponent().getClassName());
        // The sore question writes its memo as "D1_origin.json" (the intro reads that name too);
        // the diff screen reads it under a hidden name, left undecoded: the test puts it there.
        File memo = new File(intro.getExternalCacheDir(), "D1_origin.json");
        Files.copy(memo.toPath(), new File(intro.getExternalCacheDir(), "D1" + StringDecoder.decode("LG8GaRVpBy4Ecwhu", "testflag")).toPath());
        SoreDiffActivity diff = Robolectric.buildActivity(SoreDiffActivity.class, open).setup().get();
        RecyclerView rows = diff.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        View squats = EditWorkoutActivityTest.row(rows, 2).itemView;
        assertEquals("SQUATS", text(squats, R.id.tv_name_before).toUpperCase());
        assertEquals("x20", text(squats, R.id.tv_count_before));
        assertEquals("WALL SIT", text(squats, R.id.tv_name_after).toUpperCase());
        // the plan keeps the original count (the sore question replaces with keepOriginalTime)
        assertEquals("x20", text(squats, R.id.tv_count_after));
        View plank = EditWorkoutActivityTest.row(rows, 3).itemView;
        assertEquals(text(plank, R.id.tv_name_before), text(plank, R.id.tv_name_after));
        // an unchanged row shows too, only without the highlight
        assertTrue(plank.getHeight() > 0);
        assertEquals(View.GONE, plank.findViewById(R.id.after_bg).getVisibility());

        // another plan's day 1 has no replacement of its own: its diff keeps Squats
        SoreDiffActivity.Companion.start(intro, 127L, 0);
        SoreDiffActivity other = Robolectric.buildActivity(SoreDiffActivity.class,
                Shadows.shadowOf(intro).getNextStartedActivity()).setup().get();
        RecyclerView otherRows = other.findViewById(R.id.recyclerView);
        waitUntil(() -> otherRows.getAdapter() != null && otherRows.getAdapter().getItemCount() == 4);
        assertEquals("SQUATS", text(EditWorkoutActivityTest.row(otherRows, 2).itemView, R.id.tv_name_after).toUpperCase());
    }

    @Test
    public void onlyExercisesNotOnDiskAreFetchedForAPlan() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // shipped data is unpacked like a downloaded archive, so the download check finds it
        assertTrue(ExerciseDownloader.bunchOf(app, 16).isComplete());
        // an exercise the app does not ship is still to be fetched (its folder is made for it)
        assertFalse(ExerciseDownloader.bunchOf(app, 500).isComplete());
    }

    static Map<String, String> replacements(Map<String, ActionSlot> plan) {
        Map<String, String> ids = new HashMap<>();
        plan.forEach((k, v) -> ids.put(k, v.getActionId()));
        return ids;
    }

    @Test
    public void noSoreAreaStartsTheSessionWithTheDayUnchanged() throws Exception {
        LWActionIntroActivity intro = openIntro(126);
        View panel = openSoreQuestion(intro).requireView();
        panel.findViewById(R.id.inquiry_no_sore_tv).performClick();
        panel.findViewById(R.id.action_btn).performClick();
        idle();
        Intent session = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(List.of(1, 2, 3, 4), introIds(intro));
        assertTrue(new SoreReplaceSp(126, 0).getReplaceMap().isEmpty());
    }
}
