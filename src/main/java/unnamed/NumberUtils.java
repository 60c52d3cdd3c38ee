package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Rounds half up to the given number of decimals: round(37.456, 2) gives 37.46. */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded half up to the given decimals, always written with '.' and that many
     *  decimals: formatDecimal(70, 1) gives "70.0". */
    public static String formatDecimal(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /** The value rounded half up to the given decimals, as formatDecimal: formatValue(12.6f, 0)
     *  gives "13". */
    public static String formatValue(float value, int scale) {
        return formatDecimal(value, scale);
    }

    /** The value rounded half up to the given decimals, as round: roundTo(3.456f, 2) gives 3.46. */
    public static double roundTo(double value, int scale) {
        return round(value, scale);
    }

    /** The value rounded half up to the given decimals, as round (the weight screen's name). */
    public static double roundDouble(double value, int scale) {
        return round(value, scale);
    }

    /** The value rounded half up to the given decimals, as round (the weight screen's name). */
    public static double roundNumber(double value, int scale) {
        return round(value, scale);
    }
}
