package unnamed;

/**
 * What a WorkoutTask works on: at least the id of the workout it loads or downloads.
 */
public abstract class TaskParams {
    public abstract long getId();
}
