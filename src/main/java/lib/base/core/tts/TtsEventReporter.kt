package lib.base.core.tts

import android.util.Log
import lib.base.core.tts.listener.TtsEventListener

/**
 * The TTS modules report their events and errors here; the app's listener logs them. In debug
 * mode each report is also written to Logcat.
 */
object TtsEventReporter {
    private const val TAG = "TtsEvent"
    private var debug = false
    private var listener: TtsEventListener? = null

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setListener(listener: TtsEventListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun reportEvent(title: String, detail: String) {
        if (debug) {
            Log.d(TAG, "$title | $detail")
        }
        listener?.onEvent(title, detail)
    }

    @JvmStatic
    fun reportError(throwable: Throwable) {
        if (debug) {
            Log.e(TAG, throwable.message, throwable)
        }
        listener?.onError(throwable)
    }
}
