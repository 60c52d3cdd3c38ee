package com.zj.lib.tts.s

/**
 * The two checks of the "TTS not found" guide: an engine is installed, then it can speak the
 * device language.
 */
enum class TtsStep {
    STEP1,
    STEP2
}
