package unnamed;

import android.content.Context;

import com.zj.lib.tts.TTSManager;

/**
 * Told when the coach voice fails to speak an utterance. The base handling reports the error to
 * the TTS library's analytics and, when a callback is given, hands it the failed utterance id so
 * that the caller can speak it again.
 */
public abstract class SpeechBaseListener {

    public void onSpeakError(Context context, String utteranceId, boolean speechRetry, MessageCallback llm, boolean contextRetry) {
        TTSManager.getInstance().onSpeakError(context);
        if (speechRetry && llm != null && utteranceId != null) {
            llm.onMessage(utteranceId);
        }
    }
}
