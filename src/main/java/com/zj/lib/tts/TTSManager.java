package com.zj.lib.tts;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

import unnamed.FeedbackListener;
import unnamed.MessageCallback;

/**
 * Entry point of the TTS library for the app: starts the engine (TtsManager) with the app's
 * locale, speaks workout prompts unless the voice is muted, keeps the mute settings, and reports
 * the library's events to the app's analytics callback.
 */
public class TTSManager {
    private static final String TAG = "TTSManager";
    private static TTSManager instance;

    private Context appContext;
    private AnalyticsCallback analyticsCallback;
    /** Called from the "TTS not found" guide when the user still has a problem. */
    public FeedbackListener feedbackListener;
    /** Debug builds: the "TTS not found" guide shows its step switch. */
    public boolean debug;

    /**
     * Receives every event the library logs: an event name and a detail.
     */
    public interface AnalyticsCallback {
        void onEvent(String event, String detail);
    }

    private TTSManager() {
    }

    public static synchronized TTSManager getInstance() {
        if (instance == null) {
            instance = new TTSManager();
        }
        return instance;
    }

    private TtsManager engine(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx != null && appContext == null) {
            appContext = ctx.getApplicationContext();
        }
        TtsPrefs.INSTANCE.attach(ctx);
        return TtsManager.getInstance(ctx);
    }

    /**
     * Starts the engine. The locale is the voice language used while none was chosen in the voice
     * settings; settingsClass is the screen the "no engine" dialog opens.
     */
    public void init(Context context, Locale locale, Class<?> settingsClass, AnalyticsCallback callback) {
        appContext = context.getApplicationContext();
        analyticsCallback = callback;
        TtsManager manager = engine(appContext);
        manager.locale = locale;
        manager.init(settingsClass);
    }

    /**
     * Stops speaking and frees the engine; the next speak starts it again.
     */
    public void shutdown(Context context) {
        engine(context).stopTts();
    }

    public void release(Context context) {
        shutdown(context);
    }

    public void logEvent(String event, String detail) {
        Log.d(TAG, event + ": " + detail);
        if (analyticsCallback != null) {
            analyticsCallback.onEvent(event, detail);
        }
    }

    /**
     * Remembers the engine the voice-data check settled on; null means none was found.
     */
    public void onEngineChosen(Activity activity, TextToSpeech.EngineInfo engineInfo) {
        if (engineInfo == null) {
            logEvent("TTS engine chosen", "none");
            return;
        }
        TtsPrefs usage = TtsPrefs.INSTANCE;
        usage.attach(activity);
        usage.setEnginePackage(engineInfo.name);
        usage.setEngineLabel(engineInfo.label);
        logEvent("TTS engine chosen", engineInfo.name);
    }

    public void onSpeakError(Context context) {
        logEvent("TTS speak error", TtsPrefs.INSTANCE.getEnginePackage());
    }

    public void speak(Context context, String text, boolean stop) {
        speakWithCallback(context, text, stop, null);
    }

    /**
     * Speaks text unless the voice is off; the callback gets the text when the engine is done
     * with it (at once when the engine is disabled).
     */
    public void speakWithCallback(Context context, String text, boolean stop, MessageCallback callback) {
        if (isVoiceOff(context)) {
            return;
        }
        engine(context).speakWithCallback(context, text, stop, callback);
    }

    public void stopSpeaking(Context context) {
        TtsManager manager = engine(context);
        if (manager.speech != null) {
            manager.speech.stop();
        }
    }

    public boolean isTtsReady(Context context) {
        engine(context);
        return DebugPresenter.getInstance().isReady(context);
    }

    /**
     * Forgets the voice language so the engine follows the newly chosen app language.
     */
    public void resetLanguage(Context context) {
        engine(context);
        TtsManager.resetSavedLanguage(context);
    }

    public boolean isSpeakerMute(Context context) {
        TtsPrefs.INSTANCE.attach(context);
        return TtsPrefs.INSTANCE.isSpeakerMute();
    }

    /** Voice off: the coach voice or every sound is muted. */
    public boolean isVoiceOff(Context context) {
        return isSpeakerMute(context) || isAllSoundMute(context);
    }

    public boolean isVoiceMuted(Context context) {
        return isVoiceOff(context);
    }

    public boolean isMute(Context context) {
        return isAllSoundMute(context);
    }

    public static boolean isAllSoundMute(Context context) {
        TtsPrefs.INSTANCE.attach(context);
        return TtsPrefs.INSTANCE.isAllSoundMute();
    }

    public static boolean isSoundOff(Context context) {
        return isAllSoundMute(context);
    }

    public static void setAllSoundMute(Context context, boolean mute) {
        TtsPrefs.INSTANCE.attach(context);
        TtsPrefs.INSTANCE.setAllSoundMute(mute);
    }

    public static void setSpeakerMute(Context context, boolean mute) {
        TtsPrefs.INSTANCE.attach(context);
        TtsPrefs.INSTANCE.setSpeakerMute(mute);
    }

    /** Whether the coach voice is on, from the stored setting. */
    public static boolean isVoiceOn() {
        return !TtsPrefs.INSTANCE.isSpeakerMute();
    }
}
