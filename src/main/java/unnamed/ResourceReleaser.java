package unnamed;

import android.content.Context;

import com.zj.lib.tts.TTSManager;

/**
 * Releases what a session page leaves running when its view goes: the prompt being spoken and
 * the sound player's tones. A speech error logger can be set for the session.
 */
public final class ResourceReleaser {
    public static final ResourceReleaser INSTANCE = new ResourceReleaser();
    public static final ResourceReleaser helper = INSTANCE;

    private static Object errorLogger;

    private ResourceReleaser() {
    }

    public static ResourceReleaser getInstance() {
        return INSTANCE;
    }

    /** Keeps the logger the session reports speech errors to (TtsErrorLogger in the app). */
    public static void setErrorLogger(Object logger) {
        errorLogger = logger;
    }

    public static Object getErrorLogger() {
        return errorLogger;
    }

    public void release(Context context) {
        if (context == null) {
            return;
        }
        try {
            TTSManager.getInstance().stopSpeaking(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SoundPlayer.getInstance(context).release();
    }

    public static final class ResourceReleaserHelper {
        private ResourceReleaserHelper() {
        }

        public static void release(Context context) {
            INSTANCE.release(context);
        }
    }

    /** Whether the voice prompts are off. */
    public boolean isMuted(Context context) {
        return TTSManager.getInstance().isVoiceOff(context);
    }

    public void speak(Context context, String text, boolean stopCurrent) {
        VoicePlayer.getInstance().speak(context, text, stopCurrent);
    }
}
