package alnono.loseweightappforwomen.womenworkoutathome.tts2

import com.cylalor.kotpref.d
import lib.setting.base.config.FeatureConfig

/**
 * The voice the workout speaks with: the human voice (TTS2 data) or the TTS engine. The choice is
 * stored with where it was made; it is reset when the human voice is no longer offered for the
 * app's language.
 */
object TtsSetting : d() {

    override fun v(): String = "tts_setting"

    private var humanVoiceSelected by booleanPref(false, "human_voice_selected", false, false)

    private var selectedFrom by stringPref("", "human_voice_selected_from", false, false)

    @JvmStatic
    fun isHumanVoiceSelected(): Boolean = humanVoiceSelected

    /** from tells where the choice was made (e.g. "C" when the page switched back to the engine). */
    @JvmStatic
    @JvmOverloads
    fun setHumanVoiceSelected(selected: Boolean, from: String = "") {
        humanVoiceSelected = selected
        selectedFrom = from
    }

    /** True while the human voice is chosen but not offered for the current language. */
    @JvmStatic
    fun shouldResetVoice(): Boolean = humanVoiceSelected && !FeatureConfig.isTts2Enabled()
}
