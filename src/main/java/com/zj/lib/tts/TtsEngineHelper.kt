package com.zj.lib.tts

import android.content.Context

/**
 * Start-up of the TTS library: binds its stored settings to the application and prepares the
 * engine manager, so the settings are readable before the engine is first used.
 */
object TtsEngineHelper {
    @JvmStatic
    fun init(context: Context) {
        TtsPrefs.attach(context)
        TtsManager.getInstance(context.applicationContext)
    }
}
