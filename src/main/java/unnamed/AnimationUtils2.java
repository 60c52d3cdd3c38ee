/*
 * Shared static interpolator instances and two linear interpolation helpers, for reuse in
 * animations.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimationUtils2 {
    public final static TimeInterpolator linearInterpolator = new LinearInterpolator();
    public final static TimeInterpolator fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    public final static TimeInterpolator fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
    public final static TimeInterpolator linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
    public final static TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static int lerpInt(int start, int stop, float amount) {
        // The scaled difference is rounded before it is added. For example, start 10, stop 20,
        // amount 0.25 gives 10 + round(2.5) = 13.
        return start + Math.round(amount * (stop - start));
    }

    public static float lerp(float start, float stop, float amount) {
        // An amount outside 0..1 extrapolates, for example lerp(0, 10, 1.5) = 15.
        return start + (stop - start) * amount;
    }
}
