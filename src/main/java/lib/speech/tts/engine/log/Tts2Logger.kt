package lib.speech.tts.engine.log

import android.util.Log

/** Where the TTS2 engine writes its log lines; by default to logcat under "Tts2". */
interface Tts2Logger {
    fun log(message: String) {
        Log.d("Tts2", message)
    }

    fun error(message: String, throwable: Throwable?) {
        Log.e("Tts2", message, throwable)
    }
}
