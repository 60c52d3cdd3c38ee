/*
 * A ResultHandle completed by finish. Callbacks from addCallback are wrapped with this handle as
 * listeners on a Void result that finish sets to null.
 */
package unnamed;

final class PendingResult extends ResultHandle {
    private final SettableResult<Void> pending = new SettableResult<>();

    @Override
    public final ResultHandle addCallback(Action action) {
        pending.addListener(new CallbackRunnable(this, action));
        return this;
    }

    public final void finish() {
        pending.set(null);
    }
}
