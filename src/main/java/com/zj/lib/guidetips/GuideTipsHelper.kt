package com.zj.lib.guidetips

import android.content.Context

/**
 * The exercises and their coach tips that ship in the assets (guide_tips/<locale code>), by
 * locale. init remembers the assets folder and reads its list of languages; the reading and the
 * cache are ExerciseGuideRepository's. A null or empty locale means the device's.
 */
class GuideTipsHelper private constructor() {
    companion object {
        @Volatile
        private var path: String = "guide_tips"

        @JvmStatic
        fun init(context: Context, path: String?) {
            if (!path.isNullOrEmpty()) {
                this.path = path
            }
            ExerciseGuideRepository.loadSupportLanguages(context, this.path)
        }

        @JvmStatic
        fun getExerciseMap(context: Context, locale: String?): Map<Int, ExerciseVo> {
            val code = if (locale.isNullOrEmpty()) ExerciseGuideRepository.getLocaleCode(context) else locale
            val map = ExerciseGuideRepository.loadExercises(context, path, code)
            // A locale without its own file falls back to English, as getLocaleCode does.
            if (map.isEmpty() && code != "en") {
                return ExerciseGuideRepository.loadExercises(context, path, "en")
            }
            return map
        }

        /** Only exercises with at least one tip are in the map. */
        @JvmStatic
        fun getTipsMap(context: Context, locale: String?): Map<Int, List<CoachTip>> {
            val map = HashMap<Int, List<CoachTip>>()
            getExerciseMap(context, locale).forEach { (id, vo) ->
                val tips = vo.coachTips
                if (tips != null && tips.isNotEmpty()) {
                    map[id] = tips
                }
            }
            return map
        }
    }
}
