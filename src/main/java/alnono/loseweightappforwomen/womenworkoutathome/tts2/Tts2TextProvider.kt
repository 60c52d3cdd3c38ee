package alnono.loseweightappforwomen.womenworkoutathome.tts2

import android.content.Context
import lib.base.core.util.language.LanguageUtils
import lib.workout.speech.text.TextSpeaker

/** Spoken texts from the app's string resources, in the app's language; an unknown key is spoken as it is. */
class Tts2TextProvider : TextSpeaker.TtsProvider {
    override fun getText(context: Context, key: String): String {
        val localized = LanguageUtils.wrapContext(context)
        val id = localized.resources.getIdentifier(key, "string", localized.packageName)
        return if (id != 0) localized.getString(id) else key
    }
}
