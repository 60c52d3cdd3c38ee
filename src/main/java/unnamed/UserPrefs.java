package unnamed;

import android.content.Context;

/**
 * The user's body values as the second flow's plan card reads them: weights in pounds (the card
 * turns them back into kg for the BMI), the height unit and the flags of the main store, all from
 * the store the rest of the app uses (ProUtils: weight in kg, height in cm).
 */
public final class UserPrefs {
    private UserPrefs() {
    }

    /** The stored weight in pounds. */
    public static float getWeight(Context context) {
        return (float) WeightUnitUtils.convertWeight(ProUtils.getWeight(context), 0);
    }

    /** The stored target weight in pounds. */
    public static float getTargetWeight(Context context) {
        return (float) WeightUnitUtils.convertWeight(ProUtils.getTargetWeight(context), 0);
    }

    /** The height unit the user's values are shown in: 0 cm, 3 ft + in. */
    public static int getUnit(Context context) {
        return ProUtils.getHeightUnit(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        ProUtils.putBoolean(context, key, value);
    }
}
