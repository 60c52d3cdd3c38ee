package unnamed;

/**
 * Session page event: skip to the next or the previous action.
 */
public class SkipActionEvent extends SwitchFragEvent {
    public static final int SKIP_NEXT = 1;
    public static final int SKIP_PREVIOUS = 2;

    public final int type;

    public SkipActionEvent(int type) {
        this.type = type;
    }
}
