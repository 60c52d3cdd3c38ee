package unnamed;

import android.animation.TimeInterpolator;

/** The guide transitions' curve under the name the second onboarding flow calls (AnimInterpolators). */
public final class InterpolatorHelper {
    private InterpolatorHelper() {
    }

    public static TimeInterpolator defaultInterpolator() {
        return AnimInterpolators.getDefaultInterpolator();
    }
}
