package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.idle;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.introIds;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.openIntro;
import static alnono.loseweightappforwomen.womenworkoutathome.activity.EditWorkoutActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Set;

import alnono.loseweightappforwomen.womenworkoutathome.R;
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

    @Test
    public void aSoreAreaAnswerGivesAReplacementPlanFromTheSoreTables() throws Exception {
        AdjustFragment sore = openSoreQuestion(openIntro(126));
        View panel = sore.requireView();
        panel.findViewById(R.id.inquiry_sore_tv).performClick();
        panel.findViewById(R.id.part_leg_tv).performClick();
        idle();
        // of the day's exercises only Squats (3) works the legs; its pool offers action 16
        assertEquals(Set.of("3"), sore.getReplacePlan().keySet());
        assertEquals("16", sore.getReplacePlan().get("3").getActionId());
        assertTrue(panel.findViewById(R.id.action_btn).isEnabled());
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
