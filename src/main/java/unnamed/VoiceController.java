/*
 * Starts text-to-speech at most once until it is stopped, tracked by a static flag. start sets a
 * pending action on the TTS manager and then initializes the manager with the app locale,
 * VoiceActivity and an analytics callback. stop shuts the manager down and clears the flag, so a
 * later start runs again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import com.zj.lib.tts.TTSManager;
import com.zj.lib.tts.TtsManager;

import alnono.loseweightappforwomen.womenworkoutathome.activity.VoiceActivity;

public final class VoiceController {
    public static final VoiceController INSTANCE = new VoiceController();
    private static boolean started;

    private VoiceController() {
    }

    public final void start(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!started) {
            started = true;
            // The pending action is set before init, and it holds the activity.
            TtsManager.getInstance(context).pendingAction = new VoiceDoneCallback(context);
            // The application context, not the activity, is used for init and the analytics
            // callback.
            Context applicationContext = context.getApplicationContext();
            TTSManager.getInstance().init(applicationContext, AppConfig.getLocale(), VoiceActivity.class, new VoiceAnalyticsCallback(applicationContext));
        }
    }

    public final void stop(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TTSManager.getInstance().shutdown(context);
        started = false;
    }
}
