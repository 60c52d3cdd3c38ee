/*
 * Zero-argument function that, when invoked, asks its bound property for the delegate held in its
 * delegate field on the bound receiver.
 */
package unnamed;

final class ReceiverLambda extends Lambda<Object> implements Function0<Object> {

    final BoundPropertyImpl receiver;

    ReceiverLambda(BoundPropertyImpl reflection) {
        // Arity 0 matches Function0.
        super(0);
        this.receiver = reflection;
    }

    @Override
    public final Object invoke() {
        return this.receiver.getDelegate(this.receiver.getDelegateField(), this.receiver.getBoundReceiver());
    }
}
