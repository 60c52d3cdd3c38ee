/*
 * Pairs each element of a wrapped iterator with its zero-based position as an IndexedValue, and
 * refuses removal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexingIterator<T> implements Iterator<IndexedValue<? extends T>>, KMappedMarker {

    private int index;
    private final Iterator<T> iterator;

    public IndexingIterator(Iterator<? extends T> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.iterator = (Iterator<T>) iterator;
    }

    @Override
    public final IndexedValue<T> next() {
        // The counter advances before anything else, so it also moves when the wrapped next throws
        // at the end. After 2,147,483,648 elements it has wrapped to a negative value, and the
        // overflow branch throws instead of returning a negative index.
        int i = this.index;
        this.index = i + 1;
        if (i < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
        }
        return new IndexedValue<T>(i, this.iterator.next());
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
