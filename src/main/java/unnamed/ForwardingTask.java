/*
 * An Action whose perform call forwards to handleAction on the receiver of the wrapped
 * ActionHolder.
 */
package unnamed;

final class ForwardingTask implements Action {
    private final ActionHolder target;

    ForwardingTask(ActionHolder task) {
        target = task;
    }

    @Override
    public final void perform() {
        target.receiver.handleAction();
    }
}
