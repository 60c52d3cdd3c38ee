/*
 * Orders exercises by ascending id with Kotlin's compareValues, for sorting the full exercise
 * list.
 */
package alnono.loseweightappforwomen.womenworkoutathome.debug;

import com.zj.lib.guidetips.ExerciseVo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ExerciseIdComparator<T> implements Comparator<ExerciseVo> {

  @Override
  public final int compare(ExerciseVo first, ExerciseVo second) {
    return ComparisonsKt.compareValues(first.id, second.id);
  }

}
