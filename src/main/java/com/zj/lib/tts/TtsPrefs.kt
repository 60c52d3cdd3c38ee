package com.zj.lib.tts

import android.content.Context
import android.content.SharedPreferences

/**
 * Stored state of the TTS library: the chosen engine and language, the voice-data check result,
 * the one-time prompts, the mute settings and the "TTS not found" guide counters. Values live in
 * the "tts_prefs" preferences of the application. Until a context is attached (TtsEngineHelper,
 * TtsManager and TTSManager attach theirs) reads give the defaults and writes are kept in memory,
 * to be saved on attach.
 */
object TtsPrefs {
    private const val PREFS = "tts_prefs"
    private var prefs: SharedPreferences? = null
    private val pending = HashMap<String, Any>()

    @JvmStatic
    @Synchronized
    fun attach(context: Context?) {
        if (prefs != null || context == null) return
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val editor = p.edit()
        for ((key, value) in pending) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.apply()
        pending.clear()
        prefs = p
    }

    @Synchronized
    private fun string(key: String, def: String): String =
        prefs?.getString(key, def) ?: (pending[key] as? String ?: def)

    @Synchronized
    private fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply() ?: pending.put(key, value)
    }

    @Synchronized
    private fun bool(key: String, def: Boolean): Boolean =
        prefs?.getBoolean(key, def) ?: (pending[key] as? Boolean ?: def)

    @Synchronized
    private fun putBool(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply() ?: pending.put(key, value)
    }

    @Synchronized
    private fun int(key: String, def: Int): Int =
        prefs?.getInt(key, def) ?: (pending[key] as? Int ?: def)

    @Synchronized
    private fun putInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply() ?: pending.put(key, value)
    }

    /** Label of the chosen engine, "" when none was chosen. */
    @JvmStatic fun getEngineLabel(): String = string("engine_label", "")
    @JvmStatic fun setEngineLabel(label: String) = putString("engine_label", label)

    /** Package of the chosen engine, "" when none was chosen. */
    @JvmStatic fun getEnginePackage(): String = string("engine_package", "")
    @JvmStatic fun setEnginePackage(enginePackage: String) = putString("engine_package", enginePackage)

    /** Voice language tag such as "en-US", "" for the default. */
    @JvmStatic fun getLanguage(): String = string("language", "")
    @JvmStatic fun setLanguage(language: String) = putString("language", language)

    /** Speech volume from 0 to 1. */
    @JvmStatic fun getVolume(): Float = string("volume", "1.0").toFloatOrNull() ?: 1.0f
    @JvmStatic fun setVolume(volume: Float) = putString("volume", volume.toString())

    /** Result of the voice-data check as JSON, "" while not checked. */
    @JvmStatic fun getVoiceData(): String = string("voice_data", "")
    @JvmStatic fun setVoiceData(voiceData: String) = putString("voice_data", voiceData)

    @JvmStatic fun isVoiceNotInstalled(): Boolean = bool("voice_not_installed", false)
    @JvmStatic fun setVoiceNotInstalled(notInstalled: Boolean) = putBool("voice_not_installed", notInstalled)

    @JvmStatic fun isAudioFocusEnabled(): Boolean = bool("audio_focus_enabled", true)
    @JvmStatic fun setAudioFocusEnabled(enabled: Boolean) = putBool("audio_focus_enabled", enabled)

    @JvmStatic fun isCompatibilityCheckEnabled(): Boolean = bool("compatibility_check_enabled", true)
    @JvmStatic fun setCompatibilityCheckEnabled(enabled: Boolean) = putBool("compatibility_check_enabled", enabled)

    /** When set, any engine that passes the data check is taken without scanning the others. */
    @JvmStatic fun isEngineSearchDisabled(): Boolean = bool("engine_search_disabled", false)
    @JvmStatic fun setEngineSearchDisabled(disabled: Boolean) = putBool("engine_search_disabled", disabled)

    @JvmStatic fun isNoEngineDialogShown(): Boolean = bool("no_engine_dialog_shown", false)
    @JvmStatic fun setNoEngineDialogShown(shown: Boolean) = putBool("no_engine_dialog_shown", shown)

    @JvmStatic fun isDownloadPromptShown(): Boolean = bool("download_prompt_shown", false)
    @JvmStatic fun setDownloadPromptShown(shown: Boolean) = putBool("download_prompt_shown", shown)

    @JvmStatic fun isNoEngineReported(): Boolean = bool("no_engine_reported", false)
    @JvmStatic fun setNoEngineReported(reported: Boolean) = putBool("no_engine_reported", reported)

    @JvmStatic fun isEngineChecked(): Boolean = bool("engine_checked", false)
    @JvmStatic fun setEngineChecked(checked: Boolean) = putBool("engine_checked", checked)

    @JvmStatic fun isEngineSelectedByUser(): Boolean = bool("engine_selected_by_user", false)
    @JvmStatic fun setEngineSelectedByUser(selected: Boolean) = putBool("engine_selected_by_user", selected)

    /** Coach voice muted (other sounds still play). */
    @JvmStatic fun isSpeakerMute(): Boolean = bool("speaker_mute", false)
    @JvmStatic fun setSpeakerMute(mute: Boolean) = putBool("speaker_mute", mute)

    /** Every sound of the workout muted, voice included. */
    @JvmStatic fun isAllSoundMute(): Boolean = bool("all_sound_mute", false)
    @JvmStatic fun setAllSoundMute(mute: Boolean) = putBool("all_sound_mute", mute)

    /** Set when the user skipped the engine download step of the "TTS not found" guide. */
    @JvmStatic fun isNoMatterClicked(): Boolean = bool("no_matter_clicked", false)
    @JvmStatic fun setNoMatterClicked(clicked: Boolean) = putBool("no_matter_clicked", clicked)

    /** How often the "TTS not found" guide was shown. */
    @JvmStatic fun getShowCount(): Int = int("not_found_show_count", 0)
    @JvmStatic fun setShowCount(count: Int) = putInt("not_found_show_count", count)

    /** The "TTS not found" guide is not shown again. */
    @JvmStatic fun isShowFinished(): Boolean = bool("not_found_show_finished", false)
    @JvmStatic fun setShowFinished(finished: Boolean) = putBool("not_found_show_finished", finished)

    /** Set for users who had the app before the current TTS data layout. */
    @JvmStatic fun isUseOldData(): Boolean = bool("use_old_data", false)
    @JvmStatic fun setUseOldData(useOld: Boolean) = putBool("use_old_data", useOld)
}
