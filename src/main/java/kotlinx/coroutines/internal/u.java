package kotlinx.coroutines.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Marker object that prints as its symbol text.
 */
public final class u {
    private final String a;

    public u(String symbol) {
        Intrinsics.checkParameterIsNotNull(symbol, "symbol");
        a = symbol;
    }

    /**
     * Prints exactly the text given to the constructor, with nothing added.
     */
    @Override
    public String toString() {
        return a;
    }
}
