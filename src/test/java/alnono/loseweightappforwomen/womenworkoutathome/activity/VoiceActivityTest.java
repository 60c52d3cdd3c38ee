package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.tts2.VoiceSettingActivity;

/** The voice screen the settings tab's voice row opens. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    @Test
    public void switchEngineLeadsToTheVoiceChoiceOfHumanVoiceOrTtsEngine() {
        Application app = RuntimeEnvironment.getApplication();
        Activity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        voice.findViewById(R.id.row_switch_tts_engine).performClick();
        assertTrue(voice.isFinishing());
        Intent select = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTTSActivity.class.getName(), select.getComponent().getClassName());

        Activity trampoline = Robolectric.buildActivity(SelectTTSActivity.class, select).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent choice = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceSettingActivity.class.getName(), choice.getComponent().getClassName());
        Activity engines = Robolectric.buildActivity(VoiceSettingActivity.class, choice).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, engines.findViewById(R.id.rv_human).getVisibility());
        assertEquals(View.VISIBLE, engines.findViewById(R.id.rv_tts_engine).getVisibility());
    }
}
