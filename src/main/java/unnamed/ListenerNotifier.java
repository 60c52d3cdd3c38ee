/*
 * Runnable that calls the owner's listener, if one is set, while holding the owner's lock, so the
 * check and the call cannot interleave with other code that holds that lock.
 */
package unnamed;

final class ListenerNotifier implements Runnable {

    private final ListenerHolder owner;

    ListenerNotifier(final ListenerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                this.owner.listener.onNotify();
            }
        }
    }
}
