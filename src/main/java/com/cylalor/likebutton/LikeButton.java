package com.cylalor.likebutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Like ("prise") button: shows the liked or not-yet-liked heart; a change made with animation
 * gives a short bounce. Clicks are handled by the owner, which sets the new state.
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLiked(false, false);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked, boolean animate) {
        this.liked = liked;
        setImageResource(liked ? R.drawable.likebutton_ic_prised : R.drawable.likebutton_ic_not_yet_prise);
        if (animate && liked) {
            animate().cancel();
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }
}
