/*
 * Speech listener that keeps the parent's error handling and then logs the failing utterance id
 * under the TTS tag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class TtsErrorLogger extends SpeechBaseListener {
    private final void logError(Context context, String utteranceId) {
        // Logs only non-null ids, at error level.
        if(utteranceId!=null) Log.e("TTS",utteranceId);
    }

    @Override
    public void onSpeakError(Context context, String utteranceId, boolean speechRetry, MessageCallback llm, boolean contextRetry) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Parent handling runs first; logging happens afterward.
        super.onSpeakError(context, utteranceId, speechRetry, llm, contextRetry);
        this.logError(context, utteranceId);
    }
}
