package lib.speech.tts.engine

import lib.base.core.util.language.LanguageUtils
import lib.speech.tts.engine.log.Tts2Logger
import lib.speech.tts.engine.model.VoiceParams

/**
 * Settings of the second TTS engine, set once from the Application: debug switch, logger, the
 * voice parameters per language; the current language is read again on a configuration change.
 */
object Tts2Manager {
    private var debug = false
    private var logger: Tts2Logger? = null
    private val voiceParams = HashMap<String, VoiceParams>()
    private var language: String? = null

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        debug = isDebug
    }

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun setLogger(tts2Logger: Tts2Logger?) {
        logger = tts2Logger
    }

    @JvmStatic
    fun setVoiceParams(params: Map<String, VoiceParams>) {
        voiceParams.clear()
        voiceParams.putAll(params)
    }

    /** The parameters of a language, the default ones when none were set for it. */
    @JvmStatic
    fun getVoiceParams(lang: String): VoiceParams = voiceParams[lang] ?: VoiceParams()

    /** The language the engine speaks: the app's language as last read. */
    @JvmStatic
    fun getLanguage(): String = language ?: LanguageUtils.getCurrentLanguage().also { language = it }

    @JvmStatic
    fun onConfigChanged() {
        val newLanguage = LanguageUtils.getCurrentLanguage()
        if (newLanguage != language) {
            if (debug) {
                logger?.log("language changed: $language -> $newLanguage")
            }
            language = newLanguage
        }
    }
}
