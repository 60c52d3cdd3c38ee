/*
 * Binds WeightItem models into a row with a title and two unit buttons, kg and lb. bind fills the
 * title from formatWeight, attaches the unit listeners, which share this holder and model, and
 * paints the buttons from the stored unit. After changing the unit, the listeners repeat the same
 * title and color steps. Taps on the row itself go to WeightItemListener.onClick.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.WeightUnitUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WeightItemBinder extends ItemViewBinder<WeightItem, WeightItemBinder.WeightViewHolder> {

    /**
     * May be null; every call site checks it before use.
     */
    private final WeightItemListener listener;

    public WeightItemBinder(WeightItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(WeightViewHolder viewHolder, WeightItem model) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(model, "model");

        viewHolder.bind(model, listener);
    }

    @Override
    protected WeightViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        View view = inflater.inflate(2131558787, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026lt_weight, parent, false)");

        return new WeightViewHolder(view);
    }


    public static final class WeightViewHolder extends RecyclerView.ViewHolder {

        public WeightViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }


        /**
         * Unit 0 selects one string resource, and every other value, 1 included, selects the
         * other.
         */
        private String unitName(int unit) {
            int strId = unit == 0 ? 2131821115 : 2131821114;
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

            String string = itemView.getContext().getString(strId);
            Intrinsics.checkNotNullExpressionValue(string, "itemView.context.getString(strId)");

            return string;
        }

        /**
         * Converts the stored weight by its unit with WeightUnitUtils.convert. A positive result
         * is formatted by WeightUnitUtils.format with argument 1 and followed by two spaces and
         * the unit name; any other result falls back to the weight string.
         */
        final CharSequence formatWeight(WeightItem model) {
            CharSequence title;
            double weight = WeightUnitUtils.convert(model.getWeight(), model.getUnit());
            // Double.compare orders -0.0 below 0.0 and NaN above every number, so 0.0 and -0.0
            // take the fallback while a NaN result is formatted.
            if (Double.compare(weight, 0.0D) > 0) {
                title = WeightUnitUtils.format(1, weight) + "  " + this.unitName(model.getUnit());
            } else {
                View itemView = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

                title = itemView.getContext().getString(R.string.weight);
                Intrinsics.checkNotNullExpressionValue(title, "itemView.context.getString(R.string.weight)");

            }
            return title;
        }


        /**
         * Each bind replaces the listeners on the unit buttons and the row, so a recycled view
         * acts only on the new model.
         */
        public final void bind(WeightItem model, final WeightItemListener listener) {

            Intrinsics.checkNotNullParameter(model, "model");

            final View itemView = this.itemView;


            TextView tvWeightTitle = itemView.findViewById(R.id.tv_weight_title);
            Intrinsics.checkNotNullExpressionValue(tvWeightTitle, "tv_weight_title");

            tvWeightTitle.setText(formatWeight(model));
            ((TextView) itemView.findViewById(R.id.weight_unit_kg)).setOnClickListener(new WeightKgClickListener(itemView, this, model, listener));
            ((TextView) itemView.findViewById(R.id.weight_unit_lb)).setOnClickListener(new WeightLbClickListener(itemView, this, model, listener));

            // Unit 1 gives lb one color and kg the other, and any other unit, 0 included, swaps
            // them. WeightKgClickListener and WeightLbClickListener paint the same pairs after
            // setting 1 and 0.
            if (model.getUnit() == 1) {
                ((TextView) itemView.findViewById(R.id.weight_unit_lb)).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100105));
                ((TextView) itemView.findViewById(R.id.weight_unit_kg)).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100088));
            } else {
                ((TextView) itemView.findViewById(R.id.weight_unit_lb)).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100088));
                ((TextView) itemView.findViewById(R.id.weight_unit_kg)).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100105));

            }

            TextView tvWeightTitle2 = itemView.findViewById(R.id.tv_weight_title);
            Intrinsics.checkNotNullExpressionValue(tvWeightTitle2, "tv_weight_title");
            tvWeightTitle2.setText(formatWeight(model));
            // Taps on the unit buttons go to their own listeners, so only taps elsewhere in the
            // row reach onClick.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    if (listener != null) {
                        listener.onClick();
                    }

                }
            });

        }
    }
}
