package unnamed;

import android.view.animation.Interpolator;

/**
 * Scale-up with a bounce: overshoots to about 1.2 of the way, then settles at 1 (a damped sine on
 * top of a linear rise).
 */
public class ScaleBounceInterpolator implements Interpolator {
    private final float factor;

    public ScaleBounceInterpolator() {
        this(0.4f);
    }

    public ScaleBounceInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
