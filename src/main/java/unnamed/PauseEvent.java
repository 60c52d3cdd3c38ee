package unnamed;

/**
 * Session page event: pause the workout (the pause page shows). With false it is the answer
 * of the pause screen that the workout goes on.
 */
public class PauseEvent extends SwitchFragEvent {
    private final boolean pause;

    public PauseEvent() {
        this(true);
    }

    public PauseEvent(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }
}
