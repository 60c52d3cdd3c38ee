/*
 * Orders id–exercise pairs by name with a locale-aware Collator for the app's current locale,
 * which is created anew on each comparison.
 */
package com.zj.lib.guidetips

import java.text.Collator
import unnamed.AppConfig

object ExerciseNameComparator: Comparator<Pair<Int, ExerciseVo>> {
    override fun compare(o1: Pair<Int, ExerciseVo>, o2: Pair<Int, ExerciseVo>): Int {
        val locale = AppConfig.getCurrentLocale()
        val cn = Collator.getInstance(locale)
        return cn.compare(o1.second.name, o2.second.name)
    }
}
