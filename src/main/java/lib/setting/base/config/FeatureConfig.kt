package lib.setting.base.config

import lib.speech.tts.engine.Tts2Downloader
import lib.speech.tts.engine.Tts2Manager

/**
 * Features of the settings pages. The human voice (TTS2) is offered while the app has set voice
 * sources for the current language, unless the app turns it off.
 */
object FeatureConfig {
    private var tts2Enabled = true

    @JvmStatic
    fun setTts2Enabled(enabled: Boolean) {
        tts2Enabled = enabled
    }

    @JvmStatic
    fun isTts2Enabled(): Boolean = tts2Enabled && Tts2Downloader.isAvailable(Tts2Manager.getLanguage())
}
