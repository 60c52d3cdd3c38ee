package alnono.loseweightappforwomen.womenworkoutathome.debug;

import com.zj.lib.guidetips.ExerciseVo;

import do_.a_2;

import java.util.Comparator;

/**
 * Compares two exercises by id alone; the type parameter T plays no part.
 */
public final class StretchIdComparator<T> implements Comparator<ExerciseVo> {

  @Override
  public final int compare(ExerciseVo first, ExerciseVo second) {
    return a_2.d(first.id, second.id);
  }

}
