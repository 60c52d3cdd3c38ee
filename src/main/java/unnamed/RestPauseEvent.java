package unnamed;

/**
 * Session page event for the rest page: pause (true) or go on (false) with the rest countdown.
 */
public class RestPauseEvent extends SwitchFragEvent {
    private final boolean pause;

    public RestPauseEvent(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }
}
