/*
 * Binds FaqItem entries into a multi-type RecyclerView list. onCreateViewHolder inflates one row
 * per holder. onBindViewHolder hands each item and the shared listener to FaqViewHolder.bind,
 * which fills the title and content from the item's FaqVo and attaches a click handler.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ItemClickListener;

public final class FaqAdapter extends ItemViewBinder<FaqItem, FaqAdapter.FaqViewHolder> {
    private final ItemClickListener<FaqItem> listener;

    public FaqAdapter(ItemClickListener<FaqItem> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(FaqViewHolder viewHolder, FaqItem data) {
        viewHolder.bind(data, listener);
    }

    @Override
    protected FaqViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558781, parent, false);
        return new FaqViewHolder(view);
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        public FaqViewHolder(View view) {
            super(view);
        }

        public final void bind(FaqItem data, ItemClickListener<FaqItem> listener) {
            // Views are looked up on every bind, and a new FaqClickListener replaces the old one,
            // so a recycled row reports its current item.
            View itemView = this.itemView;
            TextView titleView = itemView.findViewById(R.id.faq_result_title);
            titleView.setText(data.getFaqVo().getTitle());
            TextView contentView = itemView.findViewById(R.id.faq_result_tv);
            contentView.setText(data.getFaqVo().getContent());
            itemView.setOnClickListener(new FaqClickListener(data, listener));
        }
    }
}
