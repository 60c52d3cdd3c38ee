package com.obrobex.customplan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exercise picker's tabs list the exercises of their muscle groups. */
@RunWith(RobolectricTestRunner.class)
public class CPAllExerciseActivityTest {

    @Test
    public void tabsListTheirMuscleGroups() {
        CPAllExerciseActivity picker = Robolectric.buildActivity(CPAllExerciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CPAllExerciseActivity.class)).setup().get();
        ViewGroup tabs = picker.findViewById(R.id.ly_tab_container);
        RecyclerView list = picker.findViewById(R.id.ly_actionlist);
        assertEquals(6, tabs.getChildCount());
        assertEquals(20, list.getAdapter().getItemCount());
        // butt & leg: the exercises whose muscles include 1 or 2
        tabs.getChildAt(1).performClick();
        assertEquals(11, list.getAdapter().getItemCount());
        // abs: muscle 0
        tabs.getChildAt(2).performClick();
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
