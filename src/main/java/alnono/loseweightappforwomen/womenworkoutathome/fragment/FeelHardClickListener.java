/*
 * Toggles the hard choice, feel 0, of a feel row, in the same way as the easy and right listeners
 * but with its own icon, label and value. When 0 is already stored, the tap restores the gray icon
 * and label and stores -1. Otherwise it stores 0, clears the other icons through resetIcons, and
 * shows the selected image and highlighted label. Each accepted tap starts a 200 ms bounce on the
 * icon.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.internal.Intrinsics;

final class FeelHardClickListener implements View.OnClickListener {

    FeelHardClickListener(final View itemView, final FeelItemBinder.FeelViewHolder holder, final FeelItem model, final FeelListener listener) {
        this.itemView = itemView;
        this.holder = holder;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Ignored while the row's shared animating flag is up.
        if (this.holder.animating) {
            return;
        }
        if (this.model.getFeel() == 0) {
            ((ImageView) this.itemView.findViewById(R.id.iv_feel_hard)).setImageResource(2131231305);
            ((AppCompatTextView) this.itemView.findViewById(R.id.tv_feel_hard)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099936));

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivHard = this.itemView.findViewById(R.id.iv_feel_hard);
            Intrinsics.checkNotNullExpressionValue(ivHard, "iv_feel_hard");
            viewHolder.createAnimator(ivHard).start();
            this.holder.animating = true;
            // -1 is the no-choice value, and bind's replay switch skips it.
            this.model.setFeel(-1);
        } else {
            // The model is updated before redrawing, so the new value is in place even though
            // resetIcons only touches views.
            this.model.setFeel(0);
            this.holder.resetIcons();

            ((ImageView) this.itemView.findViewById(R.id.iv_feel_hard)).setImageResource(2131231306);

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivHard = this.itemView.findViewById(R.id.iv_feel_hard);
            Intrinsics.checkNotNullExpressionValue(ivHard, "iv_feel_hard");
            viewHolder.createAnimator(ivHard).start();
            this.holder.animating = true;
            ((AppCompatTextView) this.itemView.findViewById(R.id.tv_feel_hard)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099708));
        }
    }

    private final View itemView;
    private final FeelItemBinder.FeelViewHolder holder;
    private final FeelItem model;
    private final FeelListener listener;
}
