/*
 * Guides text-to-speech setup as a forward-only state machine, CHECK_ENGINE_EXIST to CHECK_DATA to
 * CHECK_COMPLETE, and reports each result to the listener. start() registers a receiver so that
 * installing the Google engine runs the engine check. resume() and recheck() run the check the
 * current state needs. In CHECK_DATA, a main-thread handler keeps creating a short-lived
 * TextToSpeech to test whether voice data for the configured language is installed. stop()
 * unregisters the receiver and cancels pending polls.
 */
package com.zj.lib.tts.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech

import com.zj.lib.tts.TtsPrefs as TtsConfig
import com.zj.lib.tts.TtsEngineManager
import com.zj.lib.tts.TtsManager as TtsEngineUtils
import com.zj.lib.tts.LocaleUtils as TtsLocale

class TTSGuideHelper(private val context: Context, private var listener: TTSStateListener?) {
    /**
     * checkEngineExist acts only in CHECK_ENGINE_EXIST, so repeated calls after the engine is
     * found do nothing.
     */
    private var state: TTSState = TTSState.CHECK_ENGINE_EXIST
    private var ttsEngine: TextToSpeech? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
                try {
                    // The package name is the scheme-specific part of the package: URI; a missing
                    // URI gives an empty string, which never matches.
                    val installedPackage = intent.data?.schemeSpecificPart ?: ""
                    if (installedPackage == GOOGLE_ENGINE) {
                        checkEngineExist()
                        unregisterReceiver()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Polling loop: each message creates a probe engine and re-queues itself after 5000 ms, until
     * the init callback clears all messages once data is found.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                createTts()
                sendEmptyMessageDelayed(0, 5000L)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun registerReceiver() {
        try {
            val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            filter.addDataScheme("package")
            context.registerReceiver(receiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectGoogleEngine() {
        // This engine exists only to list the installed engines and is shut down straight away.
        val tts = TextToSpeech(context, null)
        val engines = tts.engines
        tts.shutdown()
        val info = TtsEngineUtils.findEngineInfo(GOOGLE_ENGINE, engines)
        // The user-selected flag is set even when the Google engine is not in the list;
        // selectEngine runs only when it is found.
        TtsConfig.setEngineSelectedByUser(true)
        info?.let {
            TtsEngineManager.getInstance().selectEngine(context, it)
        }
    }

    private fun unregisterReceiver() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkEngineExist() {
        if (state == TTSState.CHECK_ENGINE_EXIST) {
            val checked = TtsEngineUtils.hasTtsEngine(context)
            listener?.onEngineChecked(checked)

            // Without an engine, the state stays put and a later install broadcast, recheck or
            // resume can retry.
            if (checked) {
                selectGoogleEngine()
                state = TTSState.CHECK_DATA
                listener?.onStateChanged(state)
            }
        }
    }

    private fun createTts() {
        // The field lets the init callback query this engine; the callback then shuts it down and
        // clears the field, so each probe is short-lived.
        ttsEngine = TextToSpeech(
            context, TextToSpeech.OnInitListener { status ->
                val locale = TtsLocale.toLocale(TtsConfig.getLanguage())
                // If the field is null, -1000 is used, which matches none of the LANG_ constants
                // checked below.
                val isLanguageAvailable = ttsEngine?.isLanguageAvailable(locale) ?: -1000
                ttsEngine?.language = locale
                var setDone = false
                // A null feature set also counts as installed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // voice data is missing while a feature of the voice reports "notInstalled"
                    setDone = ttsEngine != null && ttsEngine?.voice != null && ttsEngine?.voice?.features?.none { it?.contains("notInstalled") == true } ?: true
                } else {
                    // Before Lollipop, any of these three availability results counts as data
                    // present.
                    if (isLanguageAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE || isLanguageAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || isLanguageAvailable == TextToSpeech.LANG_AVAILABLE) {
                        setDone = true
                    }
                }
                listener?.onDataChecked(setDone)
                if (setDone) {
                    // Ends polling before moving on to CHECK_COMPLETE.
                    handler.removeCallbacksAndMessages(null)
                    state = TTSState.CHECK_COMPLETE
                    listener?.onStateChanged(state)
                }
                ttsEngine?.shutdown()
                ttsEngine = null
            },
            TtsConfig.getEnginePackage()
        )
    }

    fun start() {
        // This only registers the receiver; the first check comes from resume() or recheck().
        registerReceiver()
    }

    fun stop() {
        unregisterReceiver()
        handler.removeCallbacksAndMessages(null)
    }

    fun recheck() {
        checkEngineExist()
    }

    fun resume() {
        when (state) {
            TTSState.CHECK_ENGINE_EXIST -> {
                checkEngineExist()
            }
            TTSState.CHECK_DATA -> {
                // Queued polls are cleared before a fresh one is posted, so only one polling loop
                // runs at a time.
                handler.removeCallbacksAndMessages(null)
                handler.sendEmptyMessage(0)
            }
            else -> {

            }
        }
    }

    interface TTSStateListener {
        fun onStateChanged(state: TTSState)
        fun onEngineChecked(engineInstalled: Boolean)
        fun onDataChecked(dataInstalled: Boolean)
    }

    companion object {
        private const val GOOGLE_ENGINE = "com.google.android.tts"
    }
}
