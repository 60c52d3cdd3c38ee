package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Builds the small view animators the guide screens put together into sets. The boolean says
 * whether the view comes in (true) or leaves (false); the listener, when given, is added to the
 * animator. Durations are left to the set that plays them.
 */
public final class AnimatorFactory {

    /** Scale from which a view comes in and to which it shrinks when it leaves. */
    private static final float SCALE_SMALL = 0.8f;

    private AnimatorFactory() {
    }

    /**
     * Grows the view in from SCALE_SMALL while it fades in, or shrinks it while it fades out, so
     * that a view that leaves is no longer seen.
     */
    public static Animator scale(View view, boolean enter, Animator.AnimatorListener listener) {
        float from = enter ? SCALE_SMALL : 1f;
        float to = enter ? 1f : SCALE_SMALL;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, enter ? 0f : 1f, enter ? 1f : 0f));
        return withListener(animator, listener);
    }

    /**
     * Moves the view on the side below its place: in from distance pixels down, or out to
     * distance pixels down.
     */
    public static Animator move(View view, int distance, boolean enter, Animator.AnimatorListener listener) {
        return translateY(view, distance, enter, listener);
    }

    /**
     * The mirror of move, on the side above its place, so that a view leaving with move and one
     * coming in with moveReverse travel the same way.
     */
    public static Animator moveReverse(View view, int distance, boolean enter, Animator.AnimatorListener listener) {
        return translateY(view, -distance, enter, listener);
    }

    private static Animator translateY(View view, float offset, boolean enter, Animator.AnimatorListener listener) {
        ObjectAnimator animator = enter
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset);
        return withListener(animator, listener);
    }

    private static Animator withListener(Animator animator, Animator.AnimatorListener listener) {
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }
}
