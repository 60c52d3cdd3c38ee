/*
 * Shows TitledItem rows that display only a title, inflated from item_workout_year_info.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.TitledItem;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import me.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

public final class YearInfoBinder extends ItemViewBinder<TitledItem, YearInfoBinder.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * title_tv is looked up on every bind rather than cached, and is set to the item's title.
         */
        public final void bind(TitledItem titledItem) {
            Intrinsics.checkNotNullParameter(titledItem, "data");
            TextView textView = (TextView) this.itemView.findViewById(R.id.title_tv);
            Intrinsics.checkNotNullExpressionValue(textView, "title_tv");
            textView.setText(titledItem.getTitle());
        }

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = layoutInflater.inflate(R.layout.item_workout_year_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…year_info, parent, false)");
        return new ViewHolder(inflate);
    }

    /**
     * Each item is passed straight to the holder's bind.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, TitledItem titledItem) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(titledItem, "data");
        viewHolder.bind(titledItem);
    }
}
