package unnamed;

/**
 * The answer of an action that finishes later (a pending check): Listener receives whether it
 * passed.
 */
public final class ActionResult {
    private ActionResult() {
    }

    public interface Listener {
        void onResult(boolean result);
    }
}
