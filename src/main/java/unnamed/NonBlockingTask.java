/*
 * Shared RenderCallbacks singleton that always reports ThreadBlockingKind.NON_BLOCKING. Its
 * invalidate does nothing.
 */
package unnamed;

public final class NonBlockingTask implements RenderCallbacks {
    public static final NonBlockingTask INSTANCE = new NonBlockingTask();
    private static final ThreadBlockingKind PRIORITY = ThreadBlockingKind.NON_BLOCKING;

    private NonBlockingTask() {
    }

    @Override
    public ThreadBlockingKind getState() {
        return PRIORITY;
    }

    @Override
    public void invalidate() {
    }
}
