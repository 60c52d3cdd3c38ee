package kotlinx.coroutines.internal;

import unnamed.yn0;

/**
 * Wraps a reference to a node that has been removed.
 */
final class q {
    /**
     * The node this marker stands for; set once in the constructor and never reassigned.
     */
    public final j a;

    public q(j ref) {
        yn0.f(ref, "ref");
        a = ref;
    }

    @Override
    public String toString() {
        return "Removed[" + a + "]";
    }
}
