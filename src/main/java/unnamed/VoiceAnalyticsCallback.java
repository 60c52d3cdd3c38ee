/*
 * Forwards each text-to-speech analytics event and its detail string to the app's event logger,
 * using the context given at construction.
 */
package unnamed;

import android.content.Context;

import com.zj.lib.tts.TTSManager;
import com.obrobex.firebase_analytics.AppEvents;

final class VoiceAnalyticsCallback implements TTSManager.AnalyticsCallback {
    final Context context;

    VoiceAnalyticsCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(String event, String detail) {
        AppEvents.logEvent(this.context, event, detail);
    }
}
