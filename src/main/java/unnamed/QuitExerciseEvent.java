package unnamed;

/**
 * The user quits the workout from the pause/quit screen; isSnooze when it was "remind me later".
 */
public class QuitExerciseEvent {
    private final boolean isSnooze;

    public QuitExerciseEvent() {
        this(false);
    }

    public QuitExerciseEvent(boolean isSnooze) {
        this.isSnooze = isSnooze;
    }

    public boolean isSnooze() {
        return isSnooze;
    }
}
