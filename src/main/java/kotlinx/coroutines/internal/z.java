/*
 * Keeps an array-backed heap in which the node that compares smallest sits at index 0. Adding a
 * node appends it and sifts it up. Removing at an index swaps that slot with the last one, shrinks
 * the size, then sifts up or down. Every swap rewrites both nodes' stored indices, so a node can
 * later be removed by its own index. Only e() and h() take the heap's monitor; a, b and g take no
 * lock themselves.
 */
package kotlinx.coroutines.internal;

import java.util.Arrays;

import unnamed.yn0;

/**
 * Binary min-heap of {@link a0} nodes; each node keeps its heap and its index in the array.
 */
public class z<T extends a0 & Comparable<? super T>> {
    private T[] a;
    /**
     * Counts the slots in use. Removal sets the slot just past the new size back to null.
     */
    private volatile int _size = 0;

    // Allocates or doubles the backing array when it is full
    private final T[] f() {
        a0[] array = this.a;
        if (array == null) {
            // Capacity starts at 4 and doubles each time the size reaches the array length: 4,
            // then 8, then 16.
            array = new a0[4];
            this.a = (T[]) array;
        } else if (c() >= array.length) {
            Object[] copy = Arrays.copyOf(array, c() * 2);
            yn0.b(copy, "java.util.Arrays.copyOf(this, newSize)");
            array = (a0[]) copy;
            this.a = (T[]) array;
        }
        return (T[]) array;
    }

    private final void i(int size) {
        _size = size;
    }

    // Sifts the node at index i down to its place
    private final void j(int i) {
        while (true) {
            // The children of i sit at 2i+1 and 2i+2; for example, i=1 has children 3 and 4.
            int child = i * 2 + 1;
            if (child >= c()) {
                return;
            }
            T[] array = this.a;
            if (array == null) {
                break;
            }
            int right = child + 1;
            if (right < c()) {
                a0 rightNode = array[right];
                if (rightNode == null) {
                    yn0.m();
                    throw null;
                }
                Comparable comparable = (Comparable) rightNode;
                a0 leftNode = array[child];
                if (leftNode == null) {
                    yn0.m();
                    throw null;
                }
                // Picks the smaller child, and on a tie keeps the left one.
                if (comparable.compareTo(leftNode) < 0) {
                    child = right;
                }
            }
            a0 node = array[i];
            if (node == null) {
                yn0.m();
                throw null;
            }
            Comparable comparable = (Comparable) node;
            a0 childNode = array[child];
            if (childNode == null) {
                yn0.m();
                throw null;
            }
            // Sifting stops once the node is no larger than its smaller child.
            if (comparable.compareTo(childNode) <= 0) {
                return;
            }
            l(i, child);
            i = child;
        }
        // Reached only when the backing array is null.
        yn0.m();
        throw null;
    }

    // Sifts the node at index i up to its place
    private final void k(int i) {
        while (i > 0) {
            T[] array = this.a;
            if (array == null) {
                yn0.m();
                throw null;
            }
            // Integer division gives the parent: both i=3 and i=4 map to 1.
            int parent = (i - 1) / 2;
            a0 parentNode = array[parent];
            if (parentNode == null) {
                yn0.m();
                throw null;
            }
            Comparable comparable = (Comparable) parentNode;
            a0 node = array[i];
            if (node == null) {
                yn0.m();
                throw null;
            }
            if (comparable.compareTo(node) <= 0) {
                return;
            }
            l(i, parent);
            i = parent;
        }
    }

    // Swaps two nodes and updates their stored indices
    private final void l(int i, int other) {
        T[] array = this.a;
        if (array == null) {
            yn0.m();
            throw null;
        }
        a0 otherNode = array[other];
        if (otherNode == null) {
            yn0.m();
            throw null;
        }
        a0 node = array[i];
        if (node == null) {
            yn0.m();
            throw null;
        }
        array[i] = (T) otherNode;
        array[other] = (T) node;
        // The stored indices are rewritten after the swap so that each node's index matches the
        // slot it now occupies.
        otherNode.i(i);
        node.i(other);
    }

    public final void a(T node) {
        yn0.f(node, "node");
        // When assertions are on, the node must not already belong to a heap.
        if (kotlinx.coroutines.z.a() && node.h() != null) {
            throw new AssertionError();
        }
        node.c(this);
        T[] array = f();
        int size = c();
        i(size + 1);
        array[size] = node;
        node.i(size);
        k(size);
    }

    public final T b() {
        // Reads the root without removing it. This returns null when the array was never
        // allocated, and also after the heap has been emptied.
        T[] array = this.a;
        return array != null ? array[0] : null;
    }

    public final int c() {
        return _size;
    }

    public final boolean d() {
        return c() == 0;
    }

    public final T e() {
        a0 head;
        synchronized (this) {
            head = b();
        }
        return (T) head;
    }

    public final T g(int i) {
        if (kotlinx.coroutines.z.a() && !(c() > 0)) {
            throw new AssertionError();
        }
        T[] array = this.a;
        if (array == null) {
            yn0.m();
            throw null;
        }
        // The size is shrunk first, so c() now names the old last slot. If i is that slot, no swap
        // is needed.
        i(c() - 1);
        if (i < c()) {
            l(i, c());
            int parent = (i - 1) / 2;
            if (i > 0) {
                a0 node = array[i];
                if (node == null) {
                    yn0.m();
                    throw null;
                }
                Comparable comparable = (Comparable) node;
                a0 parentNode = array[parent];
                if (parentNode == null) {
                    yn0.m();
                    throw null;
                }
                // The last node came from another subtree, so it may be smaller than its new
                // parent (move it up) or larger than its children (move it down).
                if (comparable.compareTo(parentNode) < 0) {
                    l(i, parent);
                    k(parent);
                } else {
                    j(i);
                }
            } else {
                j(i);
            }
        }
        a0 removed = array[c()];
        if (removed == null) {
            yn0.m();
            throw null;
        }
        if (kotlinx.coroutines.z.a() && removed.h() != this) {
            throw new AssertionError();
        }
        // Detaches the removed node: its heap link becomes null and its index becomes -1.
        removed.c(null);
        removed.i(-1);
        array[c()] = null;
        return (T) removed;
    }

    public final T h() {
        a0 head;
        synchronized (this) {
            // Removes and returns the root under the lock, or null when the heap is empty.
            head = c() > 0 ? g(0) : null;
        }
        return (T) head;
    }
}
