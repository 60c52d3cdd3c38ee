/*
 * Opens the exercise info page for one exercise passed in its intent. It checks that the panel
 * shows the exercise name with its count and a non-empty description. It also checks that the back
 * button finishes the page with RESULT_OK.
 */
package com.obrobex.customplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylalor.workouthelper.vo.ActionListVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The exercise info page: the exercise's name with its count, its description, and back. */
@RunWith(RobolectricTestRunner.class)
public class CPExerciseInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theExerciseIsShownWithItsCount() {
        // Id 2 names Crunches in the shipped exercise data. With time 12 and an empty unit, the
        // title expected below is "Crunches x 12".
        ActionListVo crunches = new ActionListVo();
        crunches.actionId = 2;
        crunches.time = 12;
        crunches.unit = "";
        Intent intent = new Intent(app, CPExerciseInfoActivity.class)
                .putExtra("data", crunches).putExtra("size", 1).putExtra("index", 0);
        CPExerciseInfoActivity info = Robolectric.buildActivity(CPExerciseInfoActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, info.findViewById(R.id.td_sl_pause).getVisibility());
        assertEquals("Crunches x 12", ((TextView) info.findViewById(R.id.tv_action_pause)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_introduce_pause)).getText().length() > 0);

        info.findViewById(R.id.td_btn_back_pause).performClick();
        assertTrue(info.isFinishing());
        // Leaving through the back button reports RESULT_OK, not a cancel.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(info).getResultCode());
    }
}
