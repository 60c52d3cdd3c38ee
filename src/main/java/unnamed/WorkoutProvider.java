package unnamed;

import com.cylalor.workouthelper.vo.ActionGroup;

/**
 * What a plan's day rows read: the progress (0 to 100) of one day and the index of the day the
 * user is on.
 */
public interface WorkoutProvider {
    int getProgress(ActionGroup day);

    int getCurrentDayIndex();
}
