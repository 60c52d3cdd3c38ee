package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.zj.lib.tts.TtsManager;
import com.zj.lib.tts.TtsPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/** The voice settings screen (the settings tab's voice row starts it). */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    private Application app;

    /** TtsManager is a singleton: an engine left by an earlier test is shut down, and ours after. */
    @Before
    @After
    public void shutDownEngine() {
        app = RuntimeEnvironment.getApplication();
        TtsManager.getInstance(app).stopTts();
    }

    @Test
    public void testVoiceRowStartsTheChosenEngineAndSpeaksTheSample() throws Exception {
        // The user's voice engine, with English voice data installed.
        TtsPrefs.setEnginePackage("com.google.android.tts");
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();

        voice.findViewById(R.id.row_test_tts).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's setup and the sample's speaking run on their own threads.
        for (int i = 0; i < 100 && Shadows.shadowOf(tts).getLastSpokenText() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(app.getString(R.string.test_tts_voice), Shadows.shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void withNoEngineChosenTheTestRowStartsNoEngine() {
        TtsPrefs.setEnginePackage("");
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();
        voice.findViewById(R.id.row_test_tts).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
