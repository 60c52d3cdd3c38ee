/*
 * Drives the text-to-speech manager singleton after TtsEngineHelper.init and manager.init have
 * run. Either the speaker mute or the all-sound mute turns the voice off. Log events reach the
 * listener given to init. Choosing an engine or resetting the language is written to stored
 * settings that TtsManager reads back.
 */
package com.zj.lib.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TTSManagerTest {

    @Test
    public void muteSettingsGateTheVoiceAndEventsReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        TtsEngineHelper.init(app);
        List<String> events = new ArrayList<>();
        TTSManager manager = TTSManager.getInstance();
        // The listener joins event and detail with a bar, so logEvent(a, b) is recorded as a|b.
        manager.init(app, Locale.US, Object.class, (event, detail) -> events.add(event + "|" + detail));

        assertFalse(manager.isVoiceOff(app));
        // The speaker mute alone makes isVoiceOff true and isVoiceOn false.
        TTSManager.setSpeakerMute(app, true);
        assertTrue(manager.isVoiceOff(app));
        assertFalse(TTSManager.isVoiceOn());
        // The speaker mute is cleared before the all-sound mute is set, so the next asserts depend
        // on that switch alone.
        TTSManager.setSpeakerMute(app, false);
        TTSManager.setAllSoundMute(app, true);
        assertTrue(manager.isMute(app));
        assertTrue(TTSManager.isSoundOff(app));
        TTSManager.setAllSoundMute(app, false);

        manager.logEvent("TTSNotFoundStep1Fragment", "show");
        assertTrue(events.contains("TTSNotFoundStep1Fragment|show"));

        TextToSpeech.EngineInfo info = new TextToSpeech.EngineInfo();
        info.name = "com.google.android.tts";
        info.label = "Speech Services";
        // onEngineChosen is given null as its first argument and stores the engine's name and
        // label, which are read back below.
        manager.onEngineChosen(null, info);
        assertEquals("com.google.android.tts", TtsManager.getEnginePackage(app));
        assertEquals("Speech Services", TtsManager.getEngineLabel(app));

        TtsPrefs.setLanguage("de-DE");
        // resetLanguage clears the stored language, so the de-DE set just before reads back as an
        // empty string.
        manager.resetLanguage(app);
        assertEquals("", TtsManager.getLanguage(app));
    }
}
