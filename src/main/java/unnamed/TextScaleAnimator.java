/*
 * Builds an 800 ms animator that changes a TextView's pixel text size and fades the text as it
 * goes; the caller starts it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Grows a countdown number from one text size to another (pixels) and fades it out.
 */
public final class TextScaleAnimator {
    private TextScaleAnimator() {
    }

    public static ValueAnimator create(final TextView view, float fromSize, float toSize) {
        ValueAnimator animator = ValueAnimator.ofFloat(fromSize, toSize);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, value);
            float span = toSize - fromSize;
            // Alpha falls from 1 to 0 as the size moves from fromSize to toSize, so going from 40
            // to 80 px, 60 px gives 0.5. Equal sizes keep alpha at 1 instead of dividing by zero.
            view.setAlpha(span == 0 ? 1f : 1f - (value - fromSize) / span);
        });
        view.setAlpha(1f);
        return animator;
    }
}
