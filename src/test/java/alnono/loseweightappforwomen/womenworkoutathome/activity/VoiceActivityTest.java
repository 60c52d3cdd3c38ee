/*
 * Robolectric tests of the voice screen and the engine-choice path it leads to. The text-to-speech
 * manager is a shared singleton and the engine choice lives in a store that outlives each test. So
 * setup stops any running engine, and teardown stops it again, clears silent mode and empties the
 * stored package, label and user-choice flag. One test drives the sample row through engine start,
 * an init success fired by hand and a polled wait for the spoken text. Another checks that an
 * empty engine package starts nothing. The third follows the switch row through a pass-through
 * screen to the engine list and checks the pick is stored.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.tts2.VoiceSettingActivity;

/** The voice screen the settings tab's voice row opens. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    /**
     * The shared application, fetched before each test and used again by teardown.
     */
    private Application app;

    /** TtsManager is a singleton: an engine left by an earlier test is shut down. */
    @Before
    public void shutDownEngine() {
        app = RuntimeEnvironment.getApplication();
        TtsManager.getInstance(app).stopTts();
    }

    /** The TTS store and manager outlive the test: the engine, its choice and silent mode are set back. */
    @After
    public void restoreEngineChoice() {
        TtsManager.getInstance(app).stopTts();
        TtsManager.getInstance(app).silentMode = false;
        TtsPrefs.setEnginePackage("");
        TtsPrefs.setEngineLabel("");
        TtsPrefs.setEngineSelectedByUser(false);
    }

    @Test
    public void testVoiceRowStartsTheChosenEngineAndSpeaksTheSample() throws Exception {
        // The user's voice engine, with English voice data installed.
        TtsPrefs.setEnginePackage("com.google.android.tts");
        // Marks US English as available in the shadow engine, so a language check on the sample
        // can pass.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();
        // the screen keeps the window's bar ("Voice settings"); its first row lies below it
        View bar = voice.findViewById(androidx.appcompat.R.id.action_bar);
        // Window coordinates of the bar and of the test row; index 1 holds the y position.
        int[] barAt = new int[2], rowAt = new int[2];
        bar.getLocationInWindow(barAt);
        voice.findViewById(R.id.row_test_tts).getLocationInWindow(rowAt);
        // The row's top must sit at or below the bar's bottom edge, so the content is not drawn
        // under the bar.
        assertTrue(rowAt[1] >= barAt[1] + bar.getHeight());

        voice.findViewById(R.id.row_test_tts).performClick();
        // Runs a second of main-looper time so the work posted by the click, including creating
        // the engine, is done.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // Robolectric's shadow engine does not report init by itself, so the captured listener is
        // called with SUCCESS to let the manager go on to speak.
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The engine's setup and the sample's speaking run on their own threads.
        for (int i = 0; i < 100 && Shadows.shadowOf(tts).getLastSpokenText() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The spoken text must be exactly the app's sample string.
        assertEquals(app.getString(R.string.test_tts_voice), Shadows.shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void withNoEngineChosenTheTestRowStartsNoEngine() {
        // An empty package means no engine has been chosen.
        TtsPrefs.setEnginePackage("");
        VoiceActivity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();
        voice.findViewById(R.id.row_test_tts).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A null last instance means the click created no TextToSpeech at all.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void switchEngineLeadsToTheVoiceChoiceOfHumanVoiceOrTtsEngine() {
        // One voice engine installed.
        ResolveInfo engine = new ResolveInfo();
        // A minimal service entry for one engine: package, service class, label, and an empty
        // ApplicationInfo for the package manager to read.
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.example.tts";
        engine.serviceInfo.name = "com.example.tts.Service";
        engine.serviceInfo.nonLocalizedLabel = "Example TTS";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        // Registered for the TTS service action, the intent installed engines are queried by.
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        Activity voice = Robolectric.buildActivity(VoiceActivity.class, new Intent(app, VoiceActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        voice.findViewById(R.id.row_switch_tts_engine).performClick();
        // The switch row finishes the voice screen as it starts the next one.
        assertTrue(voice.isFinishing());
        Intent select = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTTSActivity.class.getName(), select.getComponent().getClassName());

        // Built, SelectTTSActivity starts the voice setting screen and finishes at once, so its
        // own layout is never checked.
        Activity trampoline = Robolectric.buildActivity(SelectTTSActivity.class, select).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent choice = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceSettingActivity.class.getName(), choice.getComponent().getClassName());
        // The voice setting screen must show both the human voice list and the TTS engine list.
        Activity engines = Robolectric.buildActivity(VoiceSettingActivity.class, choice).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, engines.findViewById(R.id.rv_human).getVisibility());
        assertEquals(View.VISIBLE, engines.findViewById(R.id.rv_tts_engine).getVisibility());

        // The engine list opens with it (an init dialog of an engine started by an earlier test
        // may show too); the engine picked is stored.
        ListView list = null;
        // Of all shown dialogs, keeps the last AlertDialog that has a list view, passing over any
        // other dialog shown alongside.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && ((AlertDialog) shown).getListView() != null) {
                list = ((AlertDialog) shown).getListView();
            }
        }
        assertNotNull(list);
        // Only the one registered engine is offered, under its nonLocalizedLabel.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Example TTS", list.getAdapter().getItem(0).toString());
        // A null view is passed since only the position is needed; picking position 0 must store
        // the engine's package and label through the manager.
        list.performItemClick(null, 0, 0);
        assertEquals("com.example.tts", TtsManager.getEnginePackage(app));
        assertEquals("Example TTS", TtsManager.getEngineLabel(app));
    }
}
