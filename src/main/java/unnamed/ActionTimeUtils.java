package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.zj.lib.guidetips.ExerciseVo;

import java.util.List;
import java.util.Map;

/**
 * The exercise data the custom-plan screens show (WorkoutHelper's exercises and their frames) and
 * the time a list of exercises takes.
 */
public final class ActionTimeUtils {
    private ActionTimeUtils() {
    }

    /** Every exercise by its id. */
    public static Map<Integer, ExerciseVo> getGuideTipMap(Context context) {
        return WorkoutHelper.getInstance().getExerciseMap(context);
    }

    public static Map<Integer, ExerciseVo> getGuideTips(Context context) {
        return getGuideTipMap(context);
    }

    /** The exercise's animation frames, or null when it has none. */
    public static ActionAnimation getAnimationInfo(Context context, int actionId) {
        return WorkoutHelper.getInstance().getActionDataMap(context).get(actionId);
    }

    public static ActionAnimation getExerciseImage(Context context, int actionId) {
        return getAnimationInfo(context, actionId);
    }

    /** Seconds the exercises take: timed ones their time, counted ones 3 s a repetition. */
    public static int getTotalSeconds(List<ActionItem> items) {
        int total = 0;
        for (ActionItem item : items) {
            if (item != null) {
                total += ExerciseUtils.isSecondUnit(item.unit) ? item.time : item.time * 3;
            }
        }
        return total;
    }
}
