package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Interpolators shared by the guide screens' animator sets.
 */
public final class AnimInterpolators {

    /** Material's standard curve: quick start, gentle stop. */
    private static final TimeInterpolator DEFAULT = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    private AnimInterpolators() {
    }

    public static TimeInterpolator getDefaultInterpolator() {
        return DEFAULT;
    }

    /** The curve the guide's page and step transitions use (the default one). */
    public static TimeInterpolator getInterpolator() {
        return DEFAULT;
    }

    /** Material's standard curve (the default one). */
    public static TimeInterpolator standard() {
        return DEFAULT;
    }

    /** Starts fast and slows down to the end. */
    public static TimeInterpolator getEaseOutInterpolator() {
        return new android.view.animation.DecelerateInterpolator();
    }
}
