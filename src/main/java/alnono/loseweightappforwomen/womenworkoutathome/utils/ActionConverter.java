package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.zj.lib.guidetips.ExerciseVo;

/**
 * Turns an exercise into a plan entry of a workout: its id and unit, with the default amount of
 * that unit (30 seconds, or 10 repetitions); callers then carry the old entry's timing over.
 */
public final class ActionConverter {
    public static final ActionConverterHelper Companion = new ActionConverterHelper();

    private ActionConverter() {
    }

    public static final class ActionConverterHelper {
        ActionConverterHelper() {
        }

        public ActionListVo toActionListVo(ExerciseVo exerciseVo, long workoutId) {
            ActionListVo action = new ActionListVo();
            action.actionId = exerciseVo.id;
            action.srcActionId = exerciseVo.id;
            action.unit = exerciseVo.unit;
            action.time = "s".equalsIgnoreCase(exerciseVo.unit) ? 30 : 10;
            return action;
        }

        /** The level of an exercise ("1" easy to "4" extreme) as a number to sort by; 0 when it is no number. */
        public int getLevelValue(String levelId) {
            try {
                return Integer.parseInt(levelId.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
