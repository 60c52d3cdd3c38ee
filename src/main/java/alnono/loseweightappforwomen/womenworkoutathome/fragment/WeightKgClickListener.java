/*
 * Handles a tap on the kg unit button. It stores unit 1 in the shared WeightItem, refreshes the
 * title through the holder's formatWeight, paints the two buttons with the pair bind uses for unit
 * 1, and reports the new unit to the listener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import kotlin.jvm.internal.Intrinsics;

final class WeightKgClickListener implements View.OnClickListener {


    WeightKgClickListener(View itemView, final WeightItemBinder.WeightViewHolder holder, final WeightItem model, final WeightItemListener listener) {


        this.itemView = itemView;
        this.holder = holder;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Already unit 1: returns before any redraw, so repeated taps never reach onUnitChanged.
        if (this.model.getUnit() == 1) {
            return;
        }
        this.model.setUnit(1);
        TextView tvWeightTitle = (TextView) this.itemView.findViewById(R.id.tv_weight_title);
        Intrinsics.checkNotNullExpressionValue(tvWeightTitle, "tv_weight_title");

        // The title is rebuilt from the updated model, so it reflects the unit just stored.
        tvWeightTitle.setText(this.holder.formatWeight(this.model));
        ((TextView) this.itemView.findViewById(R.id.weight_unit_lb)).setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), 2131100105));


        ((TextView) this.itemView.findViewById(R.id.weight_unit_kg)).setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), 2131100088));
        if (listener != null) {
            listener.onUnitChanged(this.model.getUnit());
        }
    }

    private final View itemView;
    private final WeightItemBinder.WeightViewHolder holder;
    private final WeightItem model;
    private final WeightItemListener listener;
}
