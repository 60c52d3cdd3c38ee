/*
 * Animator evaluator that blends two ARGB colours in linear light rather than sRGB. Each colour
 * channel is raised to the power 2.2, mixed linearly and raised back by 1/2.2, while alpha is
 * mixed directly. Halfway from opaque black to white gives 0.5^(1/2.2)·255 ≈ 186, so 0xFFBABABA,
 * brighter than a plain 128.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator<Integer> {

    private static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt      ) & 0xff) / 255.0f, 2.2);

        int endInt = endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt      ) & 0xff) / 255.0f, 2.2);

        // Alpha stays linear because it is coverage, not a gamma-encoded light level.
        float a = startA + fraction * (endA - startA);
        float r = (float) Math.pow(startR + fraction * (endR - startR), 1 / 2.2) * 255.0f;
        float g = (float) Math.pow(startG + fraction * (endG - startG), 1 / 2.2) * 255.0f;
        float b = (float) Math.pow(startB + fraction * (endB - startB), 1 / 2.2) * 255.0f;

        // Each channel is rounded and packed back into 8-bit slots. An alpha of 255 fills the sign
        // bit, which the Integer carries unchanged.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
