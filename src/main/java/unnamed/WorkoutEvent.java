package unnamed;

/** Posted on the EventBus about a workout; type 1 means a workout was finished. */
public class WorkoutEvent {
    public static final int TYPE_FINISHED = 1;

    public final int type;

    public WorkoutEvent(int type) {
        this.type = type;
    }
}
