package com.zj.lib.tts;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the TTS library, tagged with the context it was written from.
 */
public final class DebugLog {
    private static final String TAG = "TTSDebug";

    private DebugLog() {
    }

    public static void log(Context context, String message) {
        Log.d(TAG, (context == null ? "" : context.getClass().getSimpleName() + " ") + message);
    }
}
