/*
 * Base for read-only random-access lists. The static factories copy their input into an array and
 * wrap it through B(). Iteration, equality, hashing, searching and sublists all go through size()
 * and get(), which subclasses supply. The index-based mutators throw
 * UnsupportedOperationException.
 */
package com.google.android.gms.internal.ads;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class is2<E> extends ds2<E> implements List<E>, RandomAccess {
    /**
     * A single iterator over the empty list, returned by listIterator for every empty instance.
     */
    private static final mu2<Object> i = new gs2<>(wt2.l, 0);

    is2() {
    }

    static <E> is2<E> A(Object[] elements) {
        return B(elements, elements.length);
    }

    /**
     * A length of zero yields the shared empty list wt2.l, so empty results never allocate; any
     * other length wraps the array's first length slots.
     */
    static <E> is2<E> B(Object[] elements, int length) {
        if (length == 0) {
            return (is2<E>) wt2.l;
        }
        return new wt2<>(elements, length);
    }

    public static <E> fs2<E> D() {
        return new fs2<>(4);
    }

    public static <E> is2<E> q() {
        return (is2<E>) wt2.l;
    }

    public static <E> is2<E> r(E e1) {
        Object[] elements = {e1};
        ut2.a(elements, 1);
        return B(elements, 1);
    }

    public static <E> is2<E> s(E e1, E e2) {
        Object[] elements = {e1, e2};
        ut2.a(elements, 2);
        return B(elements, 2);
    }

    public static <E> is2<E> t(E e1, E e2, E e3) {
        Object[] elements = {e1, e2, e3};
        ut2.a(elements, 3);
        return B(elements, 3);
    }

    public static <E> is2<E> u(E e1, E e2, E e3, E e4, E e5) {
        Object[] elements = {e1, e2, e3, e4, e5};
        ut2.a(elements, 5);
        return B(elements, 5);
    }

    public static <E> is2<E> v(E e1, E e2, E e3, E e4, E e5, E e6) {
        Object[] elements = {e1, e2, e3, e4, e5, e6};
        ut2.a(elements, 6);
        return B(elements, 6);
    }

    /**
     * The argument must also be a Collection; any other Iterable throws ClassCastException at the
     * cast.
     */
    public static <E> is2<E> w(Iterable<? extends E> iterable) {
        Objects.requireNonNull(iterable);
        return y((Collection) iterable);
    }

    public static <E> is2<E> y(Collection<? extends E> collection) {
        // A ds2 input is converted through m(); the resulting list is reused as is when n() is
        // false and copied into a fresh array when it is true.
        if (collection instanceof ds2) {
            is2<E> list = ((ds2) collection).m();
            if (!list.n()) {
                return list;
            }
            Object[] array = list.toArray();
            return B(array, array.length);
        }
        Object[] array2 = collection.toArray();
        ut2.a(array2, array2.length);
        return B(array2, array2.length);
    }

    public static <E> is2<E> z(E[] elements) {
        // The array is cloned, so later writes to the caller's array do not reach the list.
        Object[] array = (Object[]) elements.clone();
        ut2.a(array, array.length);
        return B(array, array.length);
    }

    @Override
    public final mu2<E> listIterator(int index) {
        // The index is checked against size() by zp2.f before any iterator is built.
        zp2.f(index, size(), "index");
        if (isEmpty()) {
            return (mu2<E>) is2.i;
        }
        return new gs2<>(this, index);
    }

    @Override
    @Deprecated
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final lu2<E> b_4() {
        return listIterator(0);
    }

    public final boolean contains(@NullableDecl Object obj) {
        return indexOf(obj) >= 0;
    }

    public final boolean equals(@NullableDecl Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size == list.size()) {
                int index = 0;
                // When the other list lacks RandomAccess, both lists are walked in step; otherwise
                // elements are compared by index. Either way, elements are compared with xp2.a.
                if (!(list instanceof RandomAccess)) {
                    Iterator<E> it = iterator();
                    Iterator otherIt = list.iterator();
                    while (it.hasNext()) {
                        if (!otherIt.hasNext() || !xp2.a(it.next(), otherIt.next())) {
                            return false;
                        }
                    }
                    // The sizes already matched, so this only confirms that the other iterator is
                    // also exhausted.
                    if (!otherIt.hasNext()) {
                        return true;
                    }
                    return false;
                }
                while (index < size) {
                    if (!xp2.a(get(index), list.get(index))) {
                        return false;
                    }
                    index++;
                }
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int size = size();
        int hash = 1;
        for (int index = 0; index < size; index++) {
            // Same 31-based formula as List.hashCode: one element with hash 7 gives 31*1+7=38.
            // Elements are used directly, so none may be null.
            hash = (hash * 31) + get(index).hashCode();
        }
        return hash;
    }

    public final int indexOf(@NullableDecl Object obj) {
        // A null argument is never found, and contains() relies on this check.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int index = 0; index < size; index++) {
            if (obj.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(@NullableDecl Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int index = size() - 1; index >= 0; index--) {
            if (obj.equals(get(index))) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final is2<E> m() {
        return this;
    }

    /**
     * Copies the elements into target starting at offset and returns the next free slot; with
     * offset 2 and size 3 it fills slots 2 to 4 and returns 5.
     */
    @Override
    int o(Object[] target, int offset) {
        int size = size();
        for (int index = 0; index < size; index++) {
            target[offset + index] = get(index);
        }
        return offset + size;
    }

    @Override
    public is2<E> subList(int fromIndex, int toIndex) {
        zp2.g(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // A full-range request returns this list, and an empty one returns wt2.l. subList(1,3) on
        // five elements becomes an hs2 starting at 1 with length 2.
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return (is2<E>) wt2.l;
        }
        return new hs2(this, fromIndex, length);
    }

    @Override
    @Deprecated
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }
}
