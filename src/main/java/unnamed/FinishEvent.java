package unnamed;

/**
 * Session page event: the current action ends. completed is false when the user skipped it
 * (next / previous buttons); isNext is false for the previous button, which goes back instead of
 * forward. The plain constructor is an action that ran to its end.
 */
public class FinishEvent extends SwitchFragEvent {
    private final boolean completed;
    private final boolean isNext;

    public FinishEvent() {
        this(true, true);
    }

    public FinishEvent(boolean completed, boolean isNext) {
        this.completed = completed;
        this.isNext = isNext;
    }

    public boolean isNext() {
        return isNext;
    }

    public boolean isCompleted() {
        return completed;
    }
}
