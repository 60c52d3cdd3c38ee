package unnamed;

import com.cylalor.workouthelper.vo.ActionGroup;

import java.util.List;

import training.TrainingCard;

/**
 * One workout plan as the plan screen lists it: its days (one ActionGroup each, rest days without
 * actions), the day the user is on (getCurrentIndex, -1 once every day is done) and how many days
 * are done. It is also the plan screen's header card and its day rows' provider.
 */
public interface WorkoutPlan extends TrainingCard, WorkoutProvider {
    List<ActionGroup> getIntervals();

    int getCurrentIndex();

    int getCompletedCount();
}
