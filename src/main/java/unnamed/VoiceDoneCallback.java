/*
 * Runs as the TTS manager's pending action. It checks engine compatibility and voice data for the
 * stored activity, then clears the pending action.
 */
package unnamed;

import android.app.Activity;

import com.zj.lib.tts.TtsManager;

final class VoiceDoneCallback implements TtsManager.PendingAction {
    final Activity activity;

    VoiceDoneCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute2() {
        TtsManager.getInstance(this.activity).checkEngineCompatibility(this.activity);
        TtsManager.getInstance(this.activity).checkVoiceData(this.activity);
        // Clearing the pending action stops it from running a second time.
        TtsManager.getInstance(this.activity).pendingAction = null;
    }
}
