package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * The animators of the second flow's plan card (SetupCardPlanActivity), under the names it calls;
 * each is the AnimatorFactory animator the first flow's SetupProfileActivity uses for the same
 * move. out: true when the view leaves.
 */
public final class AnimatorHelper {
    private AnimatorHelper() {
    }

    public static Animator alphaAnimator(View view, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.fade(view, out, listener);
    }

    /** Rises into place from distance pixels below it (or sinks out to there). */
    public static Animator slideUpAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.slideY(view, distance, out, listener);
    }

    /** As slideUpAnimator: in from (or out to) distance pixels below the view's place. */
    public static Animator offsetAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.slideY(view, distance, out, listener);
    }

    /** Lifts the view out to distance pixels above its place (or brings it down from there). */
    public static Animator liftAnimator(View view, int distance, boolean out, Animator.AnimatorListener listener) {
        return AnimatorFactory.slideOut(view, distance, out, listener);
    }
}
