package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Builds the small view animators the guide screens put together into sets. The boolean says
 * whether the view leaves (true) or comes in (false); the listener, when given, is added to the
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
    public static Animator scale(View view, boolean out, Animator.AnimatorListener listener) {
        return createScaleAnimator(view, out, listener);
    }

    /**
     * Moves the view on the side below its place: in from distance pixels down, or out to
     * distance pixels down.
     */
    public static Animator move(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateY(view, distance, out, listener);
    }

    /**
     * The mirror of move, on the side above its place, so that a view leaving with move and one
     * coming in with moveReverse travel the same way.
     */
    public static Animator moveReverse(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateY(view, -distance, out, listener);
    }

    private static Animator translateY(View view, float offset, boolean out, Animator.AnimatorListener listener) {
        ObjectAnimator animator = out
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f);
        return withListener(animator, listener);
    }

    /** Fades the view in (alpha 0 to 1) or out (1 to 0). */
    public static Animator createFadeAnimator(View view, boolean out, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, out ? 1f : 0f, out ? 0f : 1f);
        return withListener(animator, listener);
    }

    /** Grows the view in from SCALE_SMALL while it fades in, or shrinks and fades it when it leaves. */
    public static Animator createScaleAnimator(View view, boolean out, Animator.AnimatorListener listener) {
        float from = out ? 1f : SCALE_SMALL;
        float to = out ? SCALE_SMALL : 1f;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
                PropertyValuesHolder.ofFloat(View.ALPHA, out ? 1f : 0f, out ? 0f : 1f));
        return withListener(animator, listener);
    }

    /**
     * Slides the view on its right-hand side: in from distance pixels right, or out to there.
     */
    public static Animator createTranslateAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateX(view, distance, out, listener);
    }

    /**
     * The other side of createTranslateAnimator: in from distance pixels left, or out to there,
     * so a view leaving this way and one coming in by createTranslateAnimator travel together.
     */
    public static Animator createPivotAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateX(view, -distance, out, listener);
    }

    private static Animator translateX(View view, float offset, boolean out, Animator.AnimatorListener listener) {
        ObjectAnimator animator = out
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, offset)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_X, offset, 0f);
        return withListener(animator, listener);
    }

    private static Animator withListener(Animator animator, Animator.AnimatorListener listener) {
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /** Fades the view out (alpha 1 to 0) or in (0 to 1). */
    public static Animator fade(View view, boolean out, Animator.AnimatorListener listener) {
        return createFadeAnimator(view, out, listener);
    }

    /** Slides the view out to distance pixels right, or in from there. */
    public static Animator slideX(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateX(view, distance, out, listener);
    }

    /** Slides the view out to distance pixels below its place, or in from there. */
    public static Animator slideY(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateY(view, distance, out, listener);
    }

    /** The upward mirror of slideY: out to distance pixels above its place, or in from there. */
    public static Animator slideOut(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateY(view, -distance, out, listener);
    }

    /** A list item slides in from (or out to) distance pixels below its place. */
    public static Animator createItemSlideAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return slideY(view, distance, out, listener);
    }

    /** A leaving page slides out to the left (or comes back in from there). */
    public static Animator createExitSlideAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateX(view, -distance, out, listener);
    }

    /** A page slides in from (or out to) distance pixels on its right. */
    public static Animator createPageSlideAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return translateX(view, distance, out, listener);
    }

    /** Scales the view from full to small (full, small: 1f, 0f) when it leaves, back from small to full when it comes in. */
    public static Animator createScaleAnimator(View view, float full, float small, boolean out, Animator.AnimatorListener listener) {
        float from = out ? full : small;
        float to = out ? small : full;
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        return withListener(animator, listener);
    }

    /** Fades the view in (or out, when out) over the duration in ms. */
    public static Animator createFadeInAnimator(View view, int duration, boolean out, Animator.AnimatorListener listener) {
        Animator animator = createFadeAnimator(view, out, listener);
        animator.setDuration(duration);
        return animator;
    }

    /** Slides the view up into its place from 40dp below it (or down out of it, when out). */
    public static Animator createSlideAnimator(View view, boolean out, Animator.AnimatorListener listener) {
        int distance = (int) (40 * view.getResources().getDisplayMetrics().density);
        return move(view, distance, out, listener);
    }
}
