/*
 * Rounds a double to an int with Kotlin's roundToInt, which rejects NaN.
 */
package unnamed;

public final class IntConverter {
    public static int toInt(double value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
