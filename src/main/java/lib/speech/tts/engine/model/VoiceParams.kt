package lib.speech.tts.engine.model

/** Voice settings of one language for the TTS2 engine: speech rate in percent (100 = normal). */
data class VoiceParams(val speechRate: Int = 100) {
    /** The rate as the factor TextToSpeech.setSpeechRate takes (90 gives 0.9f). */
    fun getRateFactor(): Float = speechRate / 100f
}
