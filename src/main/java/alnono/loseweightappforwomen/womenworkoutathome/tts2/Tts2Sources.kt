package alnono.loseweightappforwomen.womenworkoutathome.tts2

/**
 * The languages the second TTS engine has voice data for. BaseApp's "enable_tts2" A/B test says
 * TTS2 applies to Korean only.
 */
class Tts2Sources private constructor(private val languages: Set<String>) {

    fun supports(lang: String): Boolean = languages.contains(lang)

    fun getLanguages(): Set<String> = languages

    companion object {
        @JvmStatic
        fun create(): Tts2Sources = Tts2Sources(setOf("ko"))
    }
}
