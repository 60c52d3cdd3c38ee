/*
 * Toggles the middle choice, feel 1, of a feel row. A tap on the icon while 1 is stored deselects
 * it to -1 and grays it. Any other stored value is replaced by 1, the whole row is reset, and this
 * icon is shown selected with its label colored. Either way the icon bounces and the holder's
 * animating flag stays set until the animator ends.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.internal.Intrinsics;

final class FeelRightClickListener implements View.OnClickListener {

    FeelRightClickListener(final View itemView, final FeelItemBinder.FeelViewHolder holder, final FeelItem model, final FeelListener listener) {
        this.itemView = itemView;
        this.holder = holder;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Guards against overlapping taps, since the flag is only lowered in onAnimationEnd of the
        // animator built by createAnimator.
        if (this.holder.animating) {
            return;
        }
        if (this.model.getFeel() == 1) {
            ((ImageView) this.itemView.findViewById(R.id.iv_feel_right)).setImageResource(2131231307);
            ((TextView) this.itemView.findViewById(R.id.tv_feel_right)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099936));

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivRight = this.itemView.findViewById(R.id.iv_feel_right);
            Intrinsics.checkNotNullExpressionValue(ivRight, "iv_feel_right");
            viewHolder.createAnimator(ivRight).start();
            // Set after start(); while the flag is up, taps on any icon in this row are dropped
            // until the 200 ms bounce ends.
            this.holder.animating = true;
            this.model.setFeel(-1);
        } else {
            this.model.setFeel(1);
            this.holder.resetIcons();

            ((ImageView) this.itemView.findViewById(R.id.iv_feel_right)).setImageResource(2131231308);

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivRight = this.itemView.findViewById(R.id.iv_feel_right);
            Intrinsics.checkNotNullExpressionValue(ivRight, "iv_feel_right");
            viewHolder.createAnimator(ivRight).start();
            this.holder.animating = true;
            ((TextView) this.itemView.findViewById(R.id.tv_feel_right)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099708));
        }
    }

    private final View itemView;
    private final FeelItemBinder.FeelViewHolder holder;
    private final FeelItem model;
    private final FeelListener listener;
}
