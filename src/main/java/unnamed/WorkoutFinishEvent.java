package unnamed;

/**
 * A challenge ended with its result; isExit when the user left before the end.
 */
public class WorkoutFinishEvent extends SwitchFragEvent {
    public final int result;
    public final boolean isExit;

    public WorkoutFinishEvent(int result, boolean isExit) {
        this.result = result;
        this.isExit = isExit;
    }
}
