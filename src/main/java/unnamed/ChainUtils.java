/*
 * Joins two rv0 values and skips an empty side: an empty first gives second, an empty second gives
 * first, and two non-empty values are wrapped in a new vv0.
 */
package unnamed;

public final class ChainUtils {

    public static final rv0 concatenate(rv0 first, rv0 second) {
        yn0.e(first, "first");
        yn0.e(second, "second");
        if (first.isEmpty()) {
            return second;
        }
        boolean secondNotEmpty = !second.isEmpty();
        rv0 it;
        if (secondNotEmpty) {
            it = second;
        } else {
            it = null;
        }
        return it != null ? new vv0(first, second) : first;
    }
}
