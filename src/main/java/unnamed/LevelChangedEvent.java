package unnamed;

/**
 * Posted on the EventBus when the user picks another plan level (ChangePlanActivity): the home
 * plan card and the plan screen reload the plan then. It carries nothing, so one instance serves.
 */
public final class LevelChangedEvent {
    public static final LevelChangedEvent INSTANCE = new LevelChangedEvent();

    private LevelChangedEvent() {
    }
}
