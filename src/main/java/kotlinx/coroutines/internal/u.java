package kotlinx.coroutines.internal;

import unnamed.yn0;

/**
 * Marker object that prints as its symbol text.
 */
public final class u {
    private final String a;

    public u(String symbol) {
        yn0.f(symbol, "symbol");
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
