/*
 * Iterator that converts each element of a source iterator through a(). hasNext and remove
 * delegate straight to the source.
 */
package com.google.android.gms.internal.ads;

import java.util.Iterator;
import java.util.Objects;

abstract class iu2<F, T> implements Iterator<T> {
    final Iterator<? extends F> h;

    iu2(Iterator<? extends F> iterator) {
        // A null source fails here with NullPointerException rather than on first use.
        Objects.requireNonNull(iterator);
        this.h = iterator;
    }

    abstract T a(F from);

    @Override
    public final boolean hasNext() {
        return this.h.hasNext();
    }

    @Override
    public final T next() {
        return a(this.h.next());
    }

    @Override
    public final void remove() {
        this.h.remove();
    }
}
