package lib.workout.speech.text

import android.content.Context

/** The workout texts to be spoken, taken from the provider the app sets at start. */
object TextSpeaker {

    interface TtsProvider {
        /** The text spoken for a key (a string resource name), in the app's language. */
        fun getText(context: Context, key: String): String
    }

    private var provider: TtsProvider? = null

    @JvmStatic
    fun setTtsProvider(ttsProvider: TtsProvider?) {
        provider = ttsProvider
    }

    @JvmStatic
    fun getTtsProvider(): TtsProvider? = provider

    /** The provider's text for the key; the key itself while no provider is set. */
    @JvmStatic
    fun getText(context: Context, key: String): String = provider?.getText(context, key) ?: key
}
