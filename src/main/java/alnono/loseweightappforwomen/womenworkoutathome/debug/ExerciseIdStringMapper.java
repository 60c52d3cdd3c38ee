/*
 * Kotlin one-argument function object that turns an exercise into its id text, for joinToString. A
 * single shared instance is used.
 */
package alnono.loseweightappforwomen.womenworkoutathome.debug;

import com.zj.lib.guidetips.ExerciseVo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ExerciseIdStringMapper extends Lambda<CharSequence> implements Function1<ExerciseVo, CharSequence> {

  public static final ExerciseIdStringMapper instance = new ExerciseIdStringMapper();

  ExerciseIdStringMapper() {
    // The arity passed to Lambda is 1, matching invoke's single parameter.
    super(1);
  }

  @Override
  public final CharSequence invoke(ExerciseVo vo) {
    return String.valueOf(vo.id);
  }

}
