package unnamed;

import android.content.Context;

import com.zaldadex.workout.health.UnitConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import kotlin.Pair;

/**
 * Weight and height unit helpers. Weights are stored in kg and heights in cm; the unit codes are
 * the ones ProUtils stores: weight unit 1 = kg, 0 = lb; height unit 0 = cm, 3 = ft + in (inches).
 * The convert methods go from the stored metric value into the given unit.
 */
public final class WeightUnitUtils {
    private WeightUnitUtils() {
    }

    /** A stored kg value in the given weight unit: lb for unit 0, kg otherwise. */
    public static double convertWeight(double kg, int unit) {
        return unit == 0 ? UnitConverter.kgToLbs(kg) : kg;
    }

    /** A stored cm value in the given height unit: inches for unit 3, cm otherwise. */
    public static double convertHeight(double cm, int unit) {
        return unit == 3 ? UnitConverter.cmToInches(cm) : cm;
    }

    /** A metric value in the given unit: unit 3 takes it as cm to inches, unit 0 as kg to lb. */
    public static double convert(double value, int unit) {
        if (unit == 3) {
            return UnitConverter.cmToInches(value);
        }
        return convertWeight(value, unit);
    }

    /** A height in the given height unit back in cm: inches for unit 3, cm otherwise. */
    public static double toHeightCm(double height, int unit) {
        return unit == 3 ? UnitConverter.inchesToCm(height) : height;
    }

    /**
     * A height picker value, kept within min..max cm. Unit 0 is cm, any other unit inches. With
     * convert the value changes from its unit to the other one; without it, it stays in its unit.
     */
    public static float convertInRange(float value, int unit, boolean convert, int min, int max) {
        double v = value;
        if (convert) {
            v = unit == 0 ? UnitConverter.cmToInches(v) : UnitConverter.inchesToCm(v);
        }
        boolean inches = (unit == 0) == convert;
        double low = inches ? UnitConverter.cmToInches(min) : min;
        double high = inches ? UnitConverter.cmToInches(max) : max;
        if (v < low) {
            v = low;
        } else if (v > high) {
            v = high;
        }
        return (float) v;
    }

    /** Whole feet and the inches left over, from a height in inches. */
    public static Pair<Integer, Double> splitFeetInches(double inches) {
        return UnitConverter.toFeetAndInches(inches);
    }

    public static Pair<Integer, Double> splitHeight(double inches) {
        return splitFeetInches(inches);
    }

    /** The value with the given number of decimals, rounded half up. */
    public static double round(int decimals, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String formatDecimal(int decimals, double value) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", round(decimals, value));
    }

    public static String format(int decimals, double value) {
        return formatDecimal(decimals, value);
    }

    /** The stored height (cm) in the stored height unit. */
    public static float getHeight(Context context) {
        return (float) convertHeight(ProUtils.getHeight(context), ProUtils.getHeightUnit(context));
    }

    /** The stored weight (kg) in the stored weight unit. */
    public static float getWeight(Context context) {
        return (float) convertWeight(ProUtils.getWeight(context), ProUtils.getWeightUnit(context));
    }

    /** The stored target weight (kg) in the stored weight unit. */
    public static float getTargetWeight(Context context) {
        return (float) convertWeight(ProUtils.getTargetWeight(context), ProUtils.getWeightUnit(context));
    }

    /** The stored height in cm. */
    public static float getHeightValue(Context context) {
        return ProUtils.getHeight(context);
    }

    /** The stored weight in kg. */
    public static float getWeightValue(Context context) {
        return ProUtils.getWeight(context);
    }

    /**
     * The stored height for the height picker: in inches when the saved height unit is not 0 (the
     * picker's grouped ft + in mode), in cm otherwise.
     */
    public static float getSavedValue(Context context) {
        float cm = ProUtils.getHeight(context);
        return ProUtils.getHeightUnit(context) != 0 ? (float) UnitConverter.cmToInches(cm) : cm;
    }
}
