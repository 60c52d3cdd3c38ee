/*
 * Decides whether a named TTS engine may speak the language chosen in TtsPrefs. It parses the
 * remote config string tts_filter_config as a list of TTSFilterItem, and any exception yields
 * false.
 */
package com.zj.lib.tts

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

object TTSFilter {
    fun isTtsAllowed(context: Context, name: String): Boolean {
        try {
            val locale = LocaleUtils.getLocale(context, TtsPrefs.getLanguage())
            val str = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("tts_filter_config")
            Log.e("TTSInit", "tts_filter_config: $str")
            Log.e("TTSInit", "tts lan: ${locale.language}")
            // With no config, only com.iflytek.tts is allowed, and only for English.
            if (str.isNullOrEmpty()) {
                var res = false
                if (name == "com.iflytek.tts") {
                    res = locale.language == Locale.ENGLISH.language
                }
                return res
            }
            val configs = Gson().fromJson<List<TTSFilterItem>>(
                str,
                object : TypeToken<List<TTSFilterItem>>() {}.type
            )
            // The engine is allowed only if an entry with its exact name lists the language, e.g.
            // languages ["en"] with locale en; no entry means false.
            return configs.find { it.name == name }?.run {
                languages.contains(locale.language)
            } == true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
