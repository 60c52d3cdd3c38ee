/*
 * Returns a Kotlin iterator over any object array, and throws if the array argument is null.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIterators {
    public static final <T> Iterator<T> arrayIterator(T[] array) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }
}
