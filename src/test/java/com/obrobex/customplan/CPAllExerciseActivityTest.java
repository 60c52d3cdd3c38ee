package com.obrobex.customplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The exercise picker: its rows show the exercises' animations; its tabs list the exercises of their muscle groups. */
@RunWith(RobolectricTestRunner.class)
public class CPAllExerciseActivityTest {

    @Test
    public void tabsListTheirMuscleGroups() throws InterruptedException {
        CPAllExerciseActivity picker = Robolectric.buildActivity(CPAllExerciseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CPAllExerciseActivity.class)).setup().get();
        ViewGroup tabs = picker.findViewById(R.id.ly_tab_container);
        RecyclerView list = picker.findViewById(R.id.ly_actionlist);
        assertEquals(6, tabs.getChildCount());
        assertEquals(20, list.getAdapter().getItemCount());
        // a row plays its exercise's animation (the shipped exercises' are Lottie files)
        ImageView image = MyTrainingActionIntroActivityTest.row(list, 0).itemView.findViewById(R.id.tv_action_image);
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof LottieDrawable); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(image.getDrawable() instanceof LottieDrawable);
        // butt & leg: the exercises whose muscles include 1 or 2
        tabs.getChildAt(1).performClick();
        assertEquals(11, list.getAdapter().getItemCount());
        // only the picked tab stays highlighted
        assertEquals(null, ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).getBackground());
        assertEquals(null, tabs.getChildAt(0).getBackground());
        // abs: muscle 0
        tabs.getChildAt(2).performClick();
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
