package unnamed;

/**
 * Session page event: the user chose to go on with the workout.
 */
public class ContinueExerciseEvent extends SwitchFragEvent {
}
