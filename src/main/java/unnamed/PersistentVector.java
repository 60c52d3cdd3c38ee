/*
 * Immutable indexed container over a VectorNode root: put returns a vector built around the node's
 * result, and reads delegate to the root.
 */
package unnamed;

final class PersistentVector<V> {
    private static final PersistentVector<Object> EMPTY;
    private final VectorNode<V> root;

    private PersistentVector<V> withRoot(VectorNode<V> newRoot) {
        // Returns this when the root comes back as the same object, so a put that changes nothing
        // allocates no new wrapper.
        return this.root == newRoot ? this : new PersistentVector<>(newRoot);
    }

    public V get(int index) {
        return this.root.get(index);
    }

    public PersistentVector<V> put(int index, V element) {
        VectorNode<V> newRoot = this.root.put(index, element);
        return this.withRoot(newRoot);
    }

    private PersistentVector(VectorNode<V> root) {
        this.root = root;
    }

    static {
        EMPTY = new PersistentVector<>(VectorNode.EMPTY);
    }

    public static <V> PersistentVector<V> empty() {
        // One shared empty instance serves every element type through an unchecked cast, since it
        // holds no elements.
        return (PersistentVector<V>) EMPTY;
    }
}
