package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversions with the display metrics of the given context.
 */
public final class DensityUtils {
    private static DisplayMetrics metrics;

    private DensityUtils() {
    }

    /**
     * Keeps the application's display metrics for later conversions.
     */
    public static void init(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    /**
     * Rounded to the nearest pixel, e.g. 0.5dp at density 3 gives 2px (1.5 rounded).
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    /**
     * Screen width in dp.
     */
    public static int getWidthDp(Context context) {
        DisplayMetrics dm = metrics(context);
        return (int) (dm.widthPixels / dm.density);
    }
}
