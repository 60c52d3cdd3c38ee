package unnamed;

public final class IntConverter extends MathRounding {
    public static int toInt(double value) {
        // Rounding and out-of-range handling are entirely those of MathRounding.roundToInt.
        return MathRounding.roundToInt(value);
    }
}
