/*
 * Returns a Random for the calling thread, taken from a thread-local store. The value is checked
 * for null before it is cast.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Supplies a {@link Random} per thread.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
    private final RandomStorage randomStorage = new RandomStorage();

    @Override
    public Random getRandom() {
        Object o = this.randomStorage.get();
        Intrinsics.checkNotNullExpressionValue(o, "implStorage.get()");
        return (Random)o;
    }
}
