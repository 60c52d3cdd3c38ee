/*
 * View handler for a block with a name TextView and a count TextView, plus animators that hide one
 * block or swap two of them. bind looks the two text views up in the handler's view, and the
 * setters do nothing until that has happened. Each swap builder pairs a scale with a move for each
 * view. It runs B's group and A's group together, with A's delayed by 120 ms so the two motions
 * overlap.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.TextView;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler;

public class DualTextHolder extends BaseViewHandler {
    /**
     * Both views stay null until bind runs, which is why every setter checks them first.
     */
    protected TextView nameView;
    protected TextView countView;

    public void setNameResId(int resId) {
        if (nameView == null) return;
        nameView.setText(resId);
    }

    public void setCountResId(int resId) {
        if (countView == null) return;
        countView.setText(resId);
    }


    public void setCountText(String text) {
        if (countView == null) return;
        countView.setText(text);
    }

    public DualTextHolder(View view) {
        super(view);
    }

    @Override
    protected void bind() {
        // If the layout lacks name_view or count_view, findViewById returns null, so that field
        // stays null and its setters do nothing.
        nameView = (TextView) getView().findViewById(R.id.name_view);
        countView = (TextView) getView().findViewById(R.id.count_view);
    }

    @Override
    protected void setup() {
    }

    /**
     * Plays the scale and the move with argument 320 together on this view. setDuration on the
     * AnimatorSet overrides both children, so each runs for 480 ms.
     */
    public Animator createHideAnimator() {
        Animator scaleAnimatorOut = AnimatorFactory.scale(getView(), false, null);
        Animator moveAnimatorOut = AnimatorFactory.move(getView(), 320, false, null);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleAnimatorOut, moveAnimatorOut);
        animatorSet.setDuration(480);
        return animatorSet;
    }

    /**
     * B leaves with scale true (out) and moveReverse while A comes in with move. A starts 120 ms later,
     * so the whole swap takes 120 + 480 = 600 ms.
     */
    public static Animator buildSwapAnimatorA(DualTextHolder handlerA, DualTextHolder handlerB) {
        Animator scaleAnimatorB = AnimatorFactory.scale(handlerB.getView(), true, null);
        Animator moveAnimatorB = AnimatorFactory.moveReverse(handlerB.getView(), 320, true, null);
        AnimatorSet animatorSetB = new AnimatorSet();
        animatorSetB.playTogether(scaleAnimatorB, moveAnimatorB);
        animatorSetB.setDuration(480);
        // 第二组动画
        Animator scaleAnimatorA = AnimatorFactory.scale(handlerA.getView(), false, null);
        Animator moveAnimatorA = AnimatorFactory.move(handlerA.getView(), 320, false, null);
        AnimatorSet animatorSetA = new AnimatorSet();
        animatorSetA.playTogether(scaleAnimatorA, moveAnimatorA);
        animatorSetA.setDuration(480);
        // A's group starts 120 ms after B's and both last 480 ms, so they overlap for 360 ms and
        // the swap ends at 600 ms.
        animatorSetA.setStartDelay(120);

        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts both groups at once, so the only ordering between them comes from
        // A's start delay.
        animatorSet.playTogether(animatorSetB, animatorSetA);


        return animatorSet;
    }

    /**
     * Mirror of buildSwapAnimatorA: here B's group uses move and A's uses moveReverse. The
     * durations are still 480 ms with a 120 ms delay on A, so this swap also finishes at 600 ms.
     */
    public static Animator buildSwapAnimatorB(DualTextHolder handlerA, DualTextHolder handlerB) {
        Animator scaleAnimatorB = AnimatorFactory.scale(handlerB.getView(), true, null);
        Animator moveAnimatorB = AnimatorFactory.move(handlerB.getView(), 320, true, null);
        AnimatorSet animatorSetB = new AnimatorSet();
        animatorSetB.playTogether(scaleAnimatorB, moveAnimatorB);
        animatorSetB.setDuration(480);

        Animator scaleAnimatorA = AnimatorFactory.scale(handlerA.getView(), false, null);
        Animator moveAnimatorA = AnimatorFactory.moveReverse(handlerA.getView(), 320, false, null);
        AnimatorSet animatorSetA = new AnimatorSet();
        animatorSetA.playTogether(scaleAnimatorA, moveAnimatorA);
        animatorSetA.setDuration(480);
        animatorSetA.setStartDelay(120);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorSetB, animatorSetA);

        return animatorSet;
    }

    /** The holder's root view (the title block itself). */
    public View getRootView() {
        return getView();
    }
}
