package com.zj.lib.tts

import android.content.Context
import android.speech.tts.TextToSpeech

/**
 * Selects the TTS engine the library speaks with: the engine's label and package are stored in
 * TtsPrefs, where TtsManager reads them when it creates its engine.
 */
class TtsEngineManager private constructor() {

    fun selectEngine(context: Context, engineInfo: TextToSpeech.EngineInfo) {
        TtsPrefs.attach(context)
        TtsPrefs.setEngineLabel(engineInfo.label ?: "")
        TtsPrefs.setEnginePackage(engineInfo.name ?: "")
    }

    companion object {
        private val sharedInstance by lazy { TtsEngineManager() }

        @JvmStatic
        fun getInstance(): TtsEngineManager = sharedInstance
    }
}
