/*
 * Plays an intro across a list of stars and tracks the chosen one. While no position is set,
 * playInitialAnimation steps through the stars one every 160 ms, posting messages that the handler
 * turns back into animateUpTo calls. After the last step, animateLast hooks the last star's
 * animation end to report the position and, on the intro, wobble that star. setPosition cancels
 * pending steps and the wobble, sets every star at once and reports the change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.StarCheckView;

import java.util.List;

public class StarRatingAnimator {

    private List<StarCheckView> views;

    /**
     * -1 means no star is chosen. playInitialAnimation only starts the intro while this stays
     * below 0.
     */
    private int currentPosition = -1;

    /**
     * Set by setPosition so that the intro's end callback does not clear a star the user picked.
     */
    private boolean isSelecting = false;

    private PositionListener listener;

    private ObjectAnimator rotationAnimator;

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper. The class
     * must be built on a thread that has one, and every step then runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                animateUpTo(msg.arg1, msg.arg2, (Boolean) msg.obj);
            }
        }
    };

    public StarRatingAnimator(List<StarCheckView> views) {
        this.views = views;
    }

    private void uncheckAll() {
        if (views == null) {
            return;
        }
        for (StarCheckView starCheckView : views) {
            if (starCheckView != null) {
                starCheckView.setCheck(false);
            }
        }
    }

    private void animateLast(boolean isFirst) {
        if (views == null || views.size() <= 0) {
            return;
        }

        StarCheckView last = views.get(views.size() - 1);
        if (last == null) {
            return;
        }

        last.setOnAnimationEnd(new StarCheckView.e() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (listener != null) {
                    listener.onPositionChanged(getCurrentPosition());
                }

                // Only the intro run wobbles. Later runs just report the position.
                if (!isFirst) {
                    return;
                }

                if (isSelecting) {
                    return;
                }

                uncheckAll();
                // Swings the last star between 20 and -20 degrees over 2000 ms and ends level at
                // 0. The field is kept so that setPosition can end the swing early.
                rotationAnimator = ObjectAnimator.ofFloat(last, "rotation", new float[] {20, -20, 20, -20, 0});
                rotationAnimator.setDuration(2000);
                rotationAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        rotationAnimator = null;
                    }
                });
                rotationAnimator.start();
            }
        });
    }

    private void animateUpTo(int start, int target, boolean isFirst) {
        // The sequence ends through animateLast once start passes target, as in animateUpTo(5, 4)
        // for five stars, or when an index is invalid.
        if ((target < start) || (views == null) || (views.size() <= start) || start < 0) {
            animateLast(isFirst);
            return;
        }

        StarCheckView view = views.get(start);
        if (view == null) {
            animateLast(isFirst);
            return;
        }

        view.setPosition(start);
        view.g(true, true);
        // arg1 and arg2 carry the next index and the target, and obj carries the intro flag, which
        // the handler unboxes. The what value of 1 lets setPosition remove queued steps.
        Message message = new Message();
        message.what = 1;
        message.arg1 = start + 1;
        message.arg2 = target;
        message.obj = isFirst;
        handler.sendMessageDelayed(message, 160);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public boolean setPosition(int position) {
        // Repeating the current position returns false, with no redraw and no listener call.
        if (currentPosition == position) {
            return false;
        }

        currentPosition = position;
        // Drops queued steps so the intro cannot reach stars past the chosen one.
        handler.removeMessages(1);
        isSelecting = true;
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
        for (int i = 0; i < views.size(); i++) {
            StarCheckView view = views.get(i);
            // With position 2 and five stars, the first argument is true for indices 0–2 and false
            // for 3 and 4. This loop expects views to be non-null with no null entries.
            view.g(i <= position, false);
        }

        if (listener != null) {
            listener.onPositionChanged(getCurrentPosition());
        }

        return true;
    }

    public void playInitialAnimation() {
        if (views == null) {
            return;
        }

        if (currentPosition < 0) {
            // Clears any earlier selection flag so this intro may end with its wobble.
            isSelecting = false;
            uncheckAll();
            animateUpTo(0, views.size() - 1, true);
        }
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }

}
