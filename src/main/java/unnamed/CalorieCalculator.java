package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds and formats calorie values for display: one decimal place (half up), without a trailing
 * ".0" (e.g. 12.46 gives "12.5", 30.0 gives "30").
 */
public class CalorieCalculator {

    /** The value rounded to one decimal place. */
    public static double calculate(double calories) {
        if (Double.isNaN(calories) || Double.isInfinite(calories)) {
            return 0;
        }
        return BigDecimal.valueOf(calories).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value rounded to a whole number of calories. */
    public static int roundCalories(double calories) {
        if (Double.isNaN(calories) || Double.isInfinite(calories)) {
            return 0;
        }
        return (int) Math.round(calories);
    }

    public static String formatCalories(double calories) {
        return BigDecimal.valueOf(calculate(calories)).stripTrailingZeros().toPlainString();
    }

    public static String format(double calories) {
        return formatCalories(calories);
    }
}
