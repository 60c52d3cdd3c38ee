package alnono.loseweightappforwomen.womenworkoutathome.views.weightsetdialog;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Weight values of the weight entry: unit 1 kg, 0 lb; stored weights are kg with two decimals.
 */
public final class WeightSetHelper {
    private static final double KG_PER_LB = 0.45359237;

    private WeightSetHelper() {
    }

    /** A stored weight (kg) rounded half up to two decimals; negative or NaN gives 0. */
    public static double normalizeWeight(double kg) {
        if (Double.isNaN(kg) || kg <= 0) {
            return 0;
        }
        return BigDecimal.valueOf(kg).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double toKg(double value, int unit) {
        return unit == 0 ? value * KG_PER_LB : value;
    }

    public static double fromKg(double kg, int unit) {
        return unit == 0 ? kg / KG_PER_LB : kg;
    }

    public static String format(double value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    public static double parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
