/*
 * Binds FeelItem models into rows with three choice icons (hard, right and easy, for feel values
 * 0, 1 and 2) plus submit and feedback buttons. onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the model and the binder's FeelListener to FeelViewHolder.bind. bind
 * installs a click listener per icon, resets the icons and replays the stored choice. The icon
 * listeners share the holder's animating flag and call back into resetIcons and createAnimator, so
 * all choice state for a row passes through one holder and one model.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ScaleBounceInterpolator;
import kotlin.jvm.internal.Intrinsics;

public final class FeelItemBinder extends ItemViewBinder<FeelItem, FeelItemBinder.FeelViewHolder> {

    /**
     * Never null here, because the constructor rejects null through checkNotNullParameter, which
     * throws.
     */
    private final FeelListener listener;

    public FeelItemBinder(FeelListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");


        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(FeelViewHolder viewHolder, FeelItem model) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "model");
        viewHolder.bind(model, listener);
    }

    @Override
    protected FeelViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false lets the layout take the parent's layout params
        // while RecyclerView does the attaching itself.
        View view = inflater.inflate(2131558782, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026sult_feel, parent, false)");

        return new FeelViewHolder(view);
    }


    public static final class FeelViewHolder extends RecyclerView.ViewHolder {

        // Set while a feel icon is animating; clicks are ignored until the animation ends.
        boolean animating;


        public FeelViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * Returns all three icons to their unselected images, scale 1 and gray labels. Listeners
         * call it before marking a new choice, and bind calls it before the replay, so stale
         * selections from a recycled row are cleared.
         */
        final void resetIcons() {
            View itemView = this.itemView;

            ((ImageView) itemView.findViewById(R.id.iv_feel_hard)).setImageResource(2131231305);
            ((ImageView) itemView.findViewById(R.id.iv_feel_right)).setImageResource(2131231307);
            ((ImageView) itemView.findViewById(R.id.iv_feel_easy)).setImageResource(2131231309);

            ImageView ivHard = itemView.findViewById(R.id.iv_feel_hard);
            Intrinsics.checkNotNullExpressionValue(ivHard, "iv_feel_hard");
            ivHard.setScaleX(1f);
            ivHard.setScaleY(1f);

            ImageView ivRight = itemView.findViewById(R.id.iv_feel_right);
            Intrinsics.checkNotNullExpressionValue(ivRight, "iv_feel_right");
            ivRight.setScaleX(1f);
            ivRight.setScaleY(1f);

            ImageView ivEasy = itemView.findViewById(R.id.iv_feel_easy);
            Intrinsics.checkNotNullExpressionValue(ivEasy, "iv_feel_easy");
            ivEasy.setScaleX(1f);
            ivEasy.setScaleY(1f);

            int gray = ContextCompat.getColor(itemView.getContext(), 2131099936);
            ((AppCompatTextView) itemView.findViewById(R.id.tv_feel_hard)).setTextColor(gray);
            ((TextView) itemView.findViewById(R.id.tv_feel_right)).setTextColor(gray);
            ((TextView) itemView.findViewById(R.id.tv_feel_easy)).setTextColor(gray);
        }

        /**
         * Builds, but does not start, a bounce that scales the view from 1 to 1.2 and back to 1 on
         * both axes over 200 ms. Callers start it and set animating themselves. The end callback
         * is the only place in this file that clears the flag, and onAnimationEnd also runs after
         * a cancel, so a cancelled bounce still releases it.
         */
        final ObjectAnimator createAnimator(View view) {
            PropertyValuesHolder xValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
            PropertyValuesHolder yValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);

            ObjectAnimator svg = ObjectAnimator.ofPropertyValuesHolder(view, xValuesHolder, yValuesHolder);
            Intrinsics.checkNotNullExpressionValue(svg, "ObjectAnimator.ofPropert\u2026uesHolder, yValuesHolder)");
            svg.setDuration(200L);
            svg.setInterpolator(new ScaleBounceInterpolator());
            svg.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    animating = false;
                }
            });

            return svg;
        }

        /**
         * Each bind installs new listeners holding this model, replacing the ones set for whatever
         * model the recycled view showed before.
         */
        public final void bind(final FeelItem model, final FeelListener listener) {
            Intrinsics.checkNotNullParameter(model, "model");


            View itemView = this.itemView;

            ((ImageView) itemView.findViewById(R.id.iv_feel_hard)).setOnClickListener(new FeelHardClickListener(itemView, this, model, listener));
            ((ImageView) itemView.findViewById(R.id.iv_feel_right)).setOnClickListener(new FeelRightClickListener(itemView, this, model, listener));
            ((ImageView) itemView.findViewById(R.id.iv_feel_easy)).setOnClickListener(new FeelEasyClickListener(itemView, this, model, listener));

            resetIcons();

            // Replays a tap on the icon for the stored feel (0, 1 or 2); any other value, such as
            // -1, touches no icon. The replay goes through the normal listener, so it is dropped
            // while animating is set. The listeners toggle, so the stored feel is cleared first and
            // the replayed tap selects it again.
            int feel = model.getFeel();
            model.setFeel(-1);
            switch (feel) {
                case 0:
                    ((ImageView) itemView.findViewById(R.id.iv_feel_hard)).callOnClick();
                    break;
                case 1:
                    ((ImageView) itemView.findViewById(R.id.iv_feel_right)).callOnClick();
                    break;
                case 2:
                    ((ImageView) itemView.findViewById(R.id.iv_feel_easy)).callOnClick();
                    break;
            }


            ((TextView) itemView.findViewById(R.id.btn_feel_submit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // bind does not check its listener argument, so a null listener makes both
                    // buttons do nothing.
                    if (listener != null)
                        listener.onSubmit(model);
                }
            });

            ((TextView) itemView.findViewById(R.id.btn_feel_feedback)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (listener != null)
                        listener.onFeedbackClick();
                }
            });
        }

    }

}
