package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number texts of the workout charts: a value rounded half up to the given number of decimal
 * places, without trailing zeros (12.46f with 1 gives "12.5", 30f with 1 gives "30").
 */
object NumberFormatUtils {
    @JvmStatic
    fun formatDecimal(value: Float, digits: Int): String =
        BigDecimal(value.toString()).setScale(digits, RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
}

/** Calories as the charts show them, rounded to [digits] decimal places. */
fun Float.formatCalories(digits: Int): String = NumberFormatUtils.formatDecimal(this, digits)
