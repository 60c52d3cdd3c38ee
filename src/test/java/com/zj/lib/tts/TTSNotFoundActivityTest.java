/*
 * Opens the guide shown when no speech engine is found. It checks that step one fills the content
 * frame and that clicking the skip view sets the flag in TtsPrefs.
 */
package com.zj.lib.tts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zj.lib.tts.ui.notts.Step1Fragment;
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TTSNotFoundActivityTest {

    @Test
    public void withoutEngineTheGuideShowsStepOneAndCanBeSkipped() {
        TTSNotFoundActivity activity = Robolectric.buildActivity(TTSNotFoundActivity.class).setup().get();
        // Running pending main-looper work commits the fragment transaction before the fragment
        // manager is queried.
        ShadowLooper.idleMainLooper();
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_step_content);
        assertTrue(fragment instanceof Step1Fragment);
        View skip = activity.findViewById(R.id.view_click_no_matter);
        assertNotNull(skip);
        // The click must set the flag read back through isNoMatterClicked.
        skip.performClick();
        assertTrue(TtsPrefs.isNoMatterClicked());
    }
}
