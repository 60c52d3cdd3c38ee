package unnamed;

import android.content.Context;

/**
 * Layout choices by screen size: tablets (smallest width 600dp or more) get the wide ("_v") rows.
 */
public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
