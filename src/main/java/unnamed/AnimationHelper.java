package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * The animators of the second onboarding flow (GuideProfileActivity), under the names it calls;
 * each is the AnimatorFactory animator the first guide uses for the same move. out: true when the
 * view leaves.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static Animator fade(View view, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.fade(view, out, listener);
    }

    /** Slides the view out to distance pixels right, or in from there. */
    public static Animator translateX(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.slideX(view, distance, out, listener);
    }

    /** Slides the view out to distance pixels below its place, or in from there. */
    public static Animator translateY(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.slideY(view, distance, out, listener);
    }

    /** Scales the view from full to small when it leaves, back from small to full when it comes in. */
    public static Animator scale(View view, float full, float small, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.createScaleAnimator(view, full, small, out, listener);
    }
}
