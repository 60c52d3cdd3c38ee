package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * The second onboarding flow's name for the title and subtitle pair that DualTextHolder holds
 * (name_view and count_view). It adds the flow's own names and the animator that brings a title
 * in.
 */
public class TitleViewHandler extends DualTextHolder {

    public TitleViewHandler(View view) {
        super(view);
    }

    public void setTitle(int resId) {
        setNameResId(resId);
    }

    public void setSubTitle(int resId) {
        setCountResId(resId);
    }

    /** Brings the title in as createHideAnimator does: scale in and a 320 move back to place, 480 ms. */
    public Animator enterAnimator() {
        return createHideAnimator();
    }

    /**
     * Next step: enter comes in while exit leaves (DualTextHolder.buildSwapAnimatorA).
     */
    public static Animator forwardAnimator(TitleViewHandler enter, TitleViewHandler exit) {
        return buildSwapAnimatorA(enter, exit);
    }

    /**
     * Step back: the same swap with the move directions turned (DualTextHolder.buildSwapAnimatorB).
     */
    public static Animator backwardAnimator(TitleViewHandler enter, TitleViewHandler exit) {
        return buildSwapAnimatorB(enter, exit);
    }
}
