package unnamed;

import android.content.Context;

import kotlin.Pair;

/**
 * Body values of the second onboarding flow in the units it shows them, read from the store the
 * rest of the app uses (ProUtils: weight in kg, height in cm) through WeightUnitUtils. Unit codes
 * as ProUtils: weight 1 = kg, 0 = lb; height 0 = cm, 3 = ft + in.
 */
public final class UnitHelper {
    private UnitHelper() {
    }

    /** The stored height in the stored height unit (inches for ft + in). */
    public static float getHeightValue(Context context) {
        return WeightUnitUtils.getHeight(context);
    }

    /** The stored weight in the stored weight unit. */
    public static float getWeightValue(Context context) {
        return WeightUnitUtils.getWeight(context);
    }

    /** The stored target weight in the stored weight unit. */
    public static float getTargetWeightValue(Context context) {
        return WeightUnitUtils.getTargetWeight(context);
    }

    /** A kg value in the given weight unit (lb for 0, kg otherwise). */
    public static double convertWeight(double kg, int unit) {
        return WeightUnitUtils.convertWeight(kg, unit);
    }

    public static double convertWeight(float kg, int unit) {
        return WeightUnitUtils.convertWeight(kg, unit);
    }

    /** A height given in the height unit back in cm (inches for 3, cm otherwise). */
    public static double convertHeight(double height, int unit) {
        return WeightUnitUtils.toHeightCm(height, unit);
    }

    /** Whole feet and the inches left over, from a height in inches. */
    public static Pair<Integer, Double> toFeetAndInches(float inches) {
        return WeightUnitUtils.splitFeetInches(inches);
    }
}
