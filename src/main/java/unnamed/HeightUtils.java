package unnamed;

import android.content.Context;

/**
 * Height for the plan card's BMI (SetupCardPlanActivity): the stored height (ProUtils, cm) in the
 * height unit UserPrefs.getUnit gives, and its way back to cm (WeightUnitUtils).
 */
public final class HeightUtils {
    private HeightUtils() {
    }

    /** The stored height in the stored height unit: inches for ft + in, cm otherwise. */
    public static float getHeight(Context context) {
        return WeightUnitUtils.getHeight(context);
    }

    /** A height in the given height unit in cm: inches for unit 3, cm otherwise. */
    public static float convertHeight(float height, int unit) {
        return (float) WeightUnitUtils.toHeightCm(height, unit);
    }
}
