/*
 * Computes progress for one workout plan level from the saved progress records and the level's
 * list of action groups, and maps a plan level number to an id, an icon and a difficulty.
 * countRemainingItems and findFirstIncompleteIndex both read the progress map from WorkoutPrefs
 * and the groups from WorkoutHelper. getItemProgress finds one group's record by a key built from
 * the level id and the group name. A group counts as done once its progress is 100 or more.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.ExerciseProgressVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ExerciseLevelHelper {
  /**
   * Starts from the number of groups and subtracts one for each stored record of this level with
   * progress of 100 or more, whatever its key. The result is floored at 0. For example, 30 groups
   * and 28 finished records give 2.
   */
  public static final int countRemainingItems(Context context, long levelId) {
    Intrinsics.checkNotNullParameter(context, "context");
    HashMap<String, ExerciseProgressVo> progressMap = WorkoutPrefs.getProgressMap(context);
    int size = WorkoutHelper.getInstance().getWorkoutActions(context, levelId).size();
    Intrinsics.checkNotNull(progressMap);
    for (String key : progressMap.keySet()) {
      ExerciseProgressVo exerciseProgressVo = progressMap.get(key);
      if (exerciseProgressVo != null && exerciseProgressVo.getLevel() == levelId && exerciseProgressVo.getProgress() >= 100) {
        size--;
      }
    }
    return Math.max(size, 0);
  }

  /**
   * Scans from the saved current day up to the cap and returns the first index whose group is
   * under 100. If every group from there to the last is done, it rescans from 0 and returns the
   * first unfinished index, or 0 if none. For example, saved day 27 of 30 with 27-29 done and
   * index 3 unfinished gives 3. A negative saved day gives 0. A saved day at or past the cap skips
   * the loop and is returned unchanged.
   */
  public static final int findFirstIncompleteIndex(Context context, long levelId) {
    int result;
    Intrinsics.checkNotNullParameter(context, "context");
    HashMap<String, ExerciseProgressVo> progressMap = WorkoutPrefs.getProgressMap(context);
    ArrayList<ActionGroup> workoutActions = WorkoutHelper.getInstance().getWorkoutActions(context, levelId);
    int index = WorkoutPrefs.getCurrentDay(context);
    // At most the first 30 groups are considered, even if the level has more.
    int min = Math.min(30, workoutActions.size());
    if (index > -1) {
      result = index;
      while (index < min) {
        Intrinsics.checkNotNull(workoutActions);
        Object item = workoutActions.get(index);
        Intrinsics.checkNotNullExpressionValue(item, "items!![i]");
        Intrinsics.checkNotNullExpressionValue(progressMap, "progressMap");
        if (getItemProgress(levelId, (ActionGroup) item, progressMap) < 100) {
          return index;
        }
        int lastIndex = min - 1;
        if (index == lastIndex) {
          Object lastItem = workoutActions.get(index);
          Intrinsics.checkNotNullExpressionValue(lastItem, "items!![i]");
          if (getItemProgress(levelId, (ActionGroup) lastItem, progressMap) >= 100) {
            // Everything from the saved index on is done: search again from the start
            int scanIndex = 0;
            while (true) {
              if (scanIndex >= min) {
                result = 0;
                break;
              }
              Object scanItem = workoutActions.get(scanIndex);
              Intrinsics.checkNotNullExpressionValue(scanItem, "items!![i]");
              if (getItemProgress(levelId, (ActionGroup) scanItem, progressMap) < 100) {
                result = scanIndex;
                break;
              }
              if (scanIndex == lastIndex) {
                Object endItem = workoutActions.get(scanIndex);
                Intrinsics.checkNotNullExpressionValue(endItem, "items!![i]");
                getItemProgress(levelId, (ActionGroup) endItem, progressMap);
              }
              scanIndex++;
            }
          }
        }
        index++;
      }
      return result;
    }
    return 0;
  }

  /**
   * Builds the key as levelId-(name-1)-1000: level 126 and group name "3" give "126-2-1000". A
   * missing key gives 0. A name that is not an integer throws NumberFormatException.
   */
  public static final int getItemProgress(long levelId, ActionGroup item, Map<String, ExerciseProgressVo> progressMap) {
    int progress;
    Intrinsics.checkNotNullParameter(item, "item");
    Intrinsics.checkNotNullParameter(progressMap, "progressMap");
    String name = item.name;
    Intrinsics.checkNotNullExpressionValue(name, "item.name");
    String key = levelId + "-" + (Integer.parseInt(name) - 1) + "-1000";
    if (progressMap.containsKey(key)) {
      ExerciseProgressVo exerciseProgressVo = progressMap.get(key);
      Intrinsics.checkNotNull(exerciseProgressVo);
      progress = exerciseProgressVo.getProgress();
    } else {
      progress = 0;
    }
    return progress;
  }

  public static final long getLevelId(Context context, int i) {
    Intrinsics.checkNotNullParameter(context, "context");
    // 2, 3 and 4 give 127, 128 and 129; every other value, including 1, gives 126. The context is
    // not used.
    return i != 2 ? i != 3 ? i != 4 ? 126 : 129 : 128 : 127;
  }

  public static final int getLevelIconRes(int i) {
    // 2, 3 and 4 each pick their own drawable id; any other value falls to the last branch.
    return i != 2 ? i != 3 ? i != 4 ? 2131231374 : 2131231375 : 2131231372 : 2131231373;
  }

  /**
   * The difficulty (0 beginner, 1 intermediate, 2 advanced) of a plan level 1-4: levels 1 and 2 are
   * beginner, 3 intermediate, 4 advanced.
   */
  public static final int toDifficulty(int level) {
    // Values above 4 also give 2, and 0 or negative values give 0.
    return level <= 2 ? 0 : level == 3 ? 1 : 2;
  }
}
