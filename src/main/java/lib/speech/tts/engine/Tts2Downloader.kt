package lib.speech.tts.engine

import alnono.loseweightappforwomen.womenworkoutathome.tts2.Tts2Sources

/** Where the second TTS engine gets its voice data from: the sources the app sets at start. */
object Tts2Downloader {
    private var source: Tts2Sources? = null

    @JvmStatic
    fun setSource(sources: Tts2Sources?) {
        source = sources
    }

    @JvmStatic
    fun getSource(): Tts2Sources? = source

    /** True when voice data for the language can be had from the sources set. */
    @JvmStatic
    fun isAvailable(lang: String): Boolean = source?.supports(lang) ?: false
}
