/*
 * Plays short workout cues as system tones through one lazily created ToneGenerator held by a
 * process-wide singleton. play maps a sound code to a tone and a length, and skips everything
 * while TTSManager reports the sound off. release frees the generator, and the next play builds a
 * new one.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short workout sounds (countdown beep, start whistle, switch) played as tones on the music
 * stream. Muted when the app's sound is off.
 */
public class SoundPlayer {
    public static final int countdownSound = 0;
    public static final int startSound = 1;
    public static final int SOUND_SWITCH = 2;

    private static SoundPlayer instance;

    private final Context context;
    private ToneGenerator toneGenerator;

    private SoundPlayer(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity, falling
        // back to the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void play(int sound) {
        if (com.zj.lib.tts.TTSManager.isSoundOff(context)) {
            return;
        }
        try {
            if (toneGenerator == null) {
                // Volume 80 on ToneGenerator's 0 to 100 scale, on the music stream.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            switch (sound) {
                case startSound:
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 300);
                    break;
                case SOUND_SWITCH:
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 200);
                    break;
                // Any code other than 1 or 2, including countdownSound and HINT, gets the 150 ms
                // beep.
                default:
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                    break;
            }
        } catch (Throwable e) {
            // If the constructor throws, the field stays null and the next play tries again;
            // either way the cue is missed silently.
            e.printStackTrace();
        }
    }

    public void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /** The hint sound played in place of a spoken count while the voice is muted. */
    public static final int HINT = countdownSound;

    public static SoundPlayer from(Context context) {
        return getInstance(context);
    }
}
