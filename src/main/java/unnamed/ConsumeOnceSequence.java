/*
 * Wraps a sequence so it can be iterated only once: the first iterator call takes the inner
 * sequence out, and every later call throws IllegalStateException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.sequences.Sequence;

public final class ConsumeOnceSequence<T> implements Sequence<T> {

    private final AtomicReference<Sequence<T>> sequenceRef;

    public ConsumeOnceSequence(Sequence<? extends T> sequence) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((Sequence<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet takes and clears the reference in one atomic step, so when two threads race
        // exactly one of them receives the iterator.
        Sequence<T> andSet = sequenceRef.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        throw new IllegalStateException("This sequence can be consumed only once.");
    }
}
