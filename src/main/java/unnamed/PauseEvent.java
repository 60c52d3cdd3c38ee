package unnamed;

/**
 * Session page event: pause the workout (the pause page shows). With false it is the pause
 * screen's answer that the user quits the workout (a quit reason was chosen there).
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
