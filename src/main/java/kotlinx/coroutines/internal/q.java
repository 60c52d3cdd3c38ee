package kotlinx.coroutines.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a reference to a node that has been removed.
 */
final class q {
    /**
     * The node this marker stands for; set once in the constructor and never reassigned.
     */
    public final LockFreeLinkedListNode a;

    public q(LockFreeLinkedListNode ref) {
        Intrinsics.checkParameterIsNotNull(ref, "ref");
        a = ref;
    }

    @Override
    public String toString() {
        return "Removed[" + a + "]";
    }
}
