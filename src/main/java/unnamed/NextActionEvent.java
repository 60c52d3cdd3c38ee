package unnamed;

/**
 * Session page event: move one action forward (or back); recordPlus is passed to the session.
 */
public class NextActionEvent extends SwitchFragEvent {
    public final boolean forward;
    public final boolean recordPlus;

    public NextActionEvent(boolean forward, boolean recordPlus) {
        this.forward = forward;
        this.recordPlus = recordPlus;
    }

    public NextActionEvent() {
        this(true, false);
    }
}
