/*
 * Compares two elements by ExerciseVo id, smaller id first; a non-ExerciseVo argument fails its
 * cast with ClassCastException.
 */
package androidx.appcompat.test.exercisestester

import com.zj.lib.guidetips.ExerciseVo
import java.util.Comparator

class ExerciseIdComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return (o1 as ExerciseVo).id.compareTo((o2 as ExerciseVo).id)
    }
}
