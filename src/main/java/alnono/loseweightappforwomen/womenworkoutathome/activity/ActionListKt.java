/*
 * Builds a WorkoutData from every exercise the helper returns for the ReplaceConfig setting. Each
 * exercise gets a list entry with a 10-second rest and a duration chosen by its unit and by
 * whether it has group members. Workout 126 forces seconds for all entries. The fetched exercise
 * and animation maps go into the result with the generated list under the fixed id 100000.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ReplaceConfig;

public final class ActionListKt {

  public static final WorkoutData loadAllReplaces(WorkoutHelper workoutHelper,
      long workoutId) {
    // The check throws on a null helper; workoutId is used only in the comparison with 126.
    Intrinsics.checkNotNullParameter(workoutHelper, "$this$loadAllReplaces");
    Map<Integer, ExerciseVo> exerciseMap = workoutHelper.getExerciseMap(ReplaceConfig.get());
    Map<Integer, ActionAnimation> actionDataMap = workoutHelper
        .getActionDataMap(ReplaceConfig.get());

    // Copying the map values fixes the order of the list entries to the map's iteration order.
    Iterable<ExerciseVo> exercises = CollectionsKt.toMutableList(exerciseMap.values());
    boolean isTimeMode = workoutId == 126L;
    // The capacity hint is the collection's size, because the copied list is a Collection.
    ArrayList<ActionListVo> actionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exercises, 10));

    for (ExerciseVo it : exercises) {
      ActionListVo vo = new ActionListVo();
      vo.actionId = it.id;
      vo.rest = 10;

      // single exercises get 30s, grouped exercises keep 20s
      int time = 20;
      if (isTimeMode) {
        vo.unit = "s";
        Collection collection = it.groupActionList;
        if (collection != null) {
          Intrinsics.checkNotNullExpressionValue(collection, "it.groupActionList");
          if (collection.isEmpty()) {
            // The float multiply converts back to int: 20 * 1.5 = 30. An exercise with a null or
            // empty group list gets 30, and one with group members keeps 20.
            time *= 1.5f;
          }
        } else {
          time *= 1.5f;
        }
        vo.time = time;
      } else if (Intrinsics.areEqual(vo.unit = it.unit, "s")) {
        Collection collection = it.groupActionList;
        if (collection != null) {
          Intrinsics.checkNotNullExpressionValue(collection, "it.groupActionList");
          if (collection.isEmpty()) {
            time *= 1.5f;
          }
        } else {
          time *= 1.5f;
        }
        vo.time = time;
      } else {
        vo.time = 10;
      }

      // Only entries from the fixed-10 branch reach this doubling, so an alternating exercise in
      // another unit ends up with 20.
      if (!Intrinsics.areEqual(vo.unit, "s")) {
        if (it.alternation) {
          vo.time *= 2;
        }
      }

      actionList.add(vo);
    }

    return new WorkoutData(100000, actionList, actionDataMap, exerciseMap);
  }
}
