/*
 * Helpers for custom workout plans. One splits a plan key into a day number and an id. The other
 * converts an exercise's amount when the exercise switches between a time unit and a non-time
 * unit.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

import kotlin.Pair;
import unnamed.DayDescriptionHelper;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionPlanUtils {

  public static final Pair<Long, Integer> parseDayAndId(String dayAndId) {
    Intrinsics.checkNotNullParameter(dayAndId, "dayAndId");

    // The longer prefix is removed first. Removing the shorter one first would turn
    // "v2_custom_workout_plan_12_5" into "v2_12_5", and parsing "v2" would then fail.
    String trimmed = StringsKt.replace(StringsKt.replace(dayAndId, "v2_custom_workout_plan_", "", false), "custom_workout_plan_", "", false);
    CharSequence input = trimmed;
    String[] delimiters = new String[]{"_"};
    List splitedArrayList = StringsKt.split(input, delimiters, false, 0);
    // "custom_workout_plan_12_5" gives (12, 5), and any parts after the second are ignored. A key
    // with no underscore throws IndexOutOfBoundsException, and non-numeric parts throw
    // NumberFormatException.
    return new Pair<>(Long.valueOf(Long.parseLong((String) (splitedArrayList).get(0))), Integer.valueOf(Integer.parseInt((String) (splitedArrayList).get(1))));
  }

  public static final void adjustActionTime(ActionListVo oldActionListVo, ActionListVo newActionListVo) {
    Intrinsics.checkNotNullParameter(oldActionListVo, "oldActionListVo");
    Intrinsics.checkNotNullParameter(newActionListVo, "newActionListVo");
    boolean oldTime = DayDescriptionHelper.isTimeUnit(oldActionListVo.unit);
    boolean newUnit = DayDescriptionHelper.isTimeUnit(newActionListVo.unit);

    if (oldTime == newUnit) {
      return;
    }

    if (oldTime) {
      // Going from time to a non-time unit divides by 3 with a floor of 5, then rounds up to an
      // even number. For example, 30 gives 10, 21 gives 7 and then 8, and 9 gives 3, then 5, then
      // 6.
      newActionListVo.time = Math.max(5, oldActionListVo.time / 3);
      if (newActionListVo.time % 2 != 0) {
        int time = newActionListVo.time;
        newActionListVo.time = time + 1;
      }
    } else {
      // Going the other way multiplies by 3, so 10 becomes 30.
      newActionListVo.time = oldActionListVo.time * 3;
    }
  }
}
