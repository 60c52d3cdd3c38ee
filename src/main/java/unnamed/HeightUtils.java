package unnamed;

import android.content.Context;

/**
 * Height for the plan card's BMI (SetupCardPlanActivity): the stored height (ProUtils, cm) and the
 * conversion of a height in a height unit back to cm (WeightUnitUtils).
 */
public final class HeightUtils {
    private HeightUtils() {
    }

    /** The stored height in cm. */
    public static float getHeight(Context context) {
        return ProUtils.getHeight(context);
    }

    /** A height in the given height unit in cm: inches for unit 3, cm otherwise. */
    public static float convertHeight(float height, int unit) {
        return (float) WeightUnitUtils.toHeightCm(height, unit);
    }
}
