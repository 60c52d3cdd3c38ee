package unnamed;

import java.util.List;

/**
 * Workout with completion state and exercises, plus base, description, identity and self-typing.
 */
public interface Workout2 extends
        BaseWorkout,
        Describable,
        Identifiable,
        SelfTyped<Workout2> {

    /**
     * Returns true if the workout has been completed
     */
    boolean isCompleted();

    /**
     * Returns the list of exercises associated with this workout
     */
    List<Exercise> getExercises();

}
