package com.zj.lib.guidetips

import android.content.Context

/**
 * Exercise texts for a workout load: the shipped ones for a language (through GuideTipsHelper),
 * and the name of the language file to read in a downloaded workout (the locale code).
 */
object ExerciseInfoHelper {
    fun getExerciseMap(context: Context, language: String?): Map<Int, ExerciseVo>? {
        val map = GuideTipsHelper.getExerciseMap(context, language)
        return if (map.isEmpty()) null else map
    }

    fun getLanguageFileName(context: Context): String {
        return ExerciseGuideRepository.getLocaleCode(context)
    }
}
