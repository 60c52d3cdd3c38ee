package lib.base.core.tts.listener

/** Receives what the TTS modules report: events (title, detail) and errors. */
interface TtsEventListener {
    fun onEvent(title: String, detail: String)

    fun onError(throwable: Throwable)
}
