/*
 * Toggles the easy choice (feel 2) of a feel row. A tap either selects it, storing 2 in the shared
 * FeelItem and showing the selected icon and highlighted label, or, when 2 is already stored,
 * clears the feel to -1 and restores the gray look. Both paths start the holder's scale bounce and
 * raise the holder's animating flag, which the animator's end callback lowers.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.internal.Intrinsics;

final class FeelEasyClickListener implements View.OnClickListener {

    FeelEasyClickListener(final View itemView, final FeelItemBinder.FeelViewHolder holder, final FeelItem model, final FeelListener listener) {
        this.itemView = itemView;
        this.holder = holder;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The flag lives on the holder, so a bounce started by any of the row's three icons blocks
        // this tap.
        if (this.holder.animating) {
            return;
        }
        // A second tap on the selected icon deselects it, using the same gray that resetIcons
        // applies.
        if (this.model.getFeel() == 2) {
            ((ImageView) this.itemView.findViewById(R.id.iv_feel_easy)).setImageResource(2131231309);
            ((TextView) this.itemView.findViewById(R.id.tv_feel_easy)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099936));

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivEasy = this.itemView.findViewById(R.id.iv_feel_easy);
            Intrinsics.checkNotNullExpressionValue(ivEasy, "iv_feel_easy");
            viewHolder.createAnimator(ivEasy).start();
            this.holder.animating = true;
            this.model.setFeel(-1);
        } else {
            this.model.setFeel(2);
            // Runs before the selected image is set, so resetIcons cannot overwrite it; it also
            // clears any hard or right selection.
            this.holder.resetIcons();

            ((ImageView) this.itemView.findViewById(R.id.iv_feel_easy)).setImageResource(2131231310);

            FeelItemBinder.FeelViewHolder viewHolder = this.holder;
            ImageView ivEasy = this.itemView.findViewById(R.id.iv_feel_easy);
            Intrinsics.checkNotNullExpressionValue(ivEasy, "iv_feel_easy");
            viewHolder.createAnimator(ivEasy).start();
            this.holder.animating = true;
            ((TextView) this.itemView.findViewById(R.id.tv_feel_easy)).setTextColor(ContextCompat.getColor(this.itemView.getContext(), 2131099708));
        }
    }


    private final View itemView;
    private final FeelItemBinder.FeelViewHolder holder;
    private final FeelItem model;
    private final FeelListener listener;

}
