/*
 * Binds a String to a view-all header row. onCreateViewHolder inflates a fixed layout resource,
 * and bind tints the arrow image and makes the whole row clickable. The string is not written into
 * any view here. It is only carried to the listener through ViewAllClickListener, which reports it
 * at position 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderBinder extends ItemViewBinder<String, SectionHeaderBinder.SectionHeaderHolder> {
    /**
     * May be null, in which case ViewAllClickListener ignores taps.
     */
    private final ItemClickListener<String> listener;

    public SectionHeaderBinder(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(SectionHeaderHolder viewHolder, String data) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(data, "data");
        viewHolder.bind(data, listener);
    }

    @Override
    protected SectionHeaderHolder onCreateViewHolder(LayoutInflater inflater,
                                                     ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(2131558662, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…_view_all, parent, false)");
        return new SectionHeaderHolder(view);
    }

    public static final class SectionHeaderHolder extends RecyclerView.ViewHolder {

        public SectionHeaderHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        public final void bind(String data, final ItemClickListener<String> listener) {
            Intrinsics.checkNotNullParameter(data, "data");
            // SRC_IN replaces the arrow's colour with the given colour resource wherever the image
            // is opaque, keeping its shape.
            final View itemView = this.itemView;
            ((ImageView) itemView.findViewById(R.id.view_all_arrow_iv))
                    .setColorFilter(ContextCompat.getColor(itemView.getContext(), 2131100151), PorterDuff.Mode.SRC_IN);
            // The listener identifies the section by the string, not by adapter position, so a
            // header keeps its meaning if rows shift.
            itemView.setOnClickListener(new ViewAllClickListener(listener, data));
        }


    }
}
