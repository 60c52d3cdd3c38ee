package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * A LottieAnimationView that plays an animation from the assets by path and tells one listener
 * when a run has finished.
 */
public class LottieView extends LottieAnimationView {

    /** Told when the animation ends (a looping animation never ends). */
    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener listener;

    public LottieView(Context context) {
        super(context);
        init();
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addAnimatorListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /** The animation's JSON file in the assets, e.g. "wc.json". */
    public void setLottiePath(String assetPath) {
        setAnimation(assetPath);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /** Plays from the start; loop repeats it until it is cancelled. */
    public void playAnimation(boolean loop) {
        setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        setProgress(0f);
        playAnimation();
    }
}
