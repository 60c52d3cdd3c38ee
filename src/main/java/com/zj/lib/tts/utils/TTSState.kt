package com.zj.lib.tts.utils

/** The steps of TTSGuideHelper, in the order it moves through them. */
enum class TTSState {
    CHECK_ENGINE_EXIST,
    CHECK_DATA,
    CHECK_COMPLETE
}
