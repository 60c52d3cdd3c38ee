/*
 * A single shared instance speaks through TTSManager and keeps the last context it spoke with, so
 * stop() can reach TTSManager without being given one; stop() before any speak() does nothing.
 */
package unnamed;

import android.content.Context;

import com.zj.lib.tts.TTSManager;

/**
 * Speaks the session's prompts through TTSManager and can cut the current prompt off.
 */
public final class VoicePlayer {
    private static final VoicePlayer instance = new VoicePlayer();

    private Context context;

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void speak(Context context, String text, boolean stopCurrent) {
        if (context == null || text == null) {
            return;
        }
        // The application context is kept so the stored reference does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TTSManager.getInstance().speak(this.context, text, stopCurrent);
    }

    public void stop() {
        if (context != null) {
            TTSManager.getInstance().stopSpeaking(context);
        }
    }
}
