package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density conversions used by the views.
 */
public class DisplayUtils {

    /** Converts dp to whole pixels with the context's density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
