package com.zj.lib.tts.s

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import com.zj.lib.tts.TtsManager

/**
 * Runs the checks of the "TTS not found" guide. Step 1: is a TTS engine installed? Step 2: does
 * the engine have a voice for the device language? Each check reports to the listener; a passed
 * step 1 moves on to step 2. resume() checks again when the user comes back from the store or the
 * system settings.
 */
class StepController(private val activity: Activity, private val listener: TtsStepListener) {

    interface TtsStepListener {
        fun onStep1Result(exist: Boolean)
        fun onStep2Result(success: Boolean)
        fun onStepChanged(currStep: TtsStep)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var step = TtsStep.STEP1
    private var probe: TextToSpeech? = null
    private var released = false

    fun start() {
        released = false
        step = TtsStep.STEP1
        listener.onStepChanged(step)
    }

    fun resume() {
        if (!released) {
            checkStep()
        }
    }

    fun checkStep() {
        when (step) {
            TtsStep.STEP1 -> {
                val exist = TtsManager.hasTtsEngine(activity)
                listener.onStep1Result(exist)
                if (exist) {
                    step = TtsStep.STEP2
                    listener.onStepChanged(step)
                }
            }
            TtsStep.STEP2 -> checkVoice()
        }
    }

    private fun checkVoice() {
        probe?.shutdown()
        val locale = activity.resources.configuration.locale
        var tts: TextToSpeech? = null
        tts = TextToSpeech(activity.applicationContext) { status ->
            val ok = status == TextToSpeech.SUCCESS &&
                    (tts?.isLanguageAvailable(locale) ?: TextToSpeech.LANG_NOT_SUPPORTED) >= TextToSpeech.LANG_AVAILABLE
            handler.post {
                if (!released) {
                    listener.onStep2Result(ok)
                }
            }
        }
        probe = tts
    }

    fun release() {
        released = true
        handler.removeCallbacksAndMessages(null)
        probe?.shutdown()
        probe = null
        StepListenerHelper.unregister(activity)
    }
}
