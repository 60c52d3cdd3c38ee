package unnamed;

import training.TrainingCard;

/**
 * The plan the user is on, as the home plan card shows it: a TrainingCard whose workout is read
 * again by reload(). getCurrentWorkout() is the workout id the plan screen opens. destroy() drops
 * what was read; the controller is not used after that.
 */
public interface WorkoutController extends TrainingCard {
    int getCurrentWorkout();

    void destroy();
}
