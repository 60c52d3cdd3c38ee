/*
 * Binds ChangeItem rows for a multitype RecyclerView list, and each row shows a before and an
 * after exercise entry. onCreateViewHolder inflates the row layout and wraps it in the nested
 * ViewHolder. onBindViewHolder passes each item to bindItem, which fills the name and count views
 * for each side that is present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;

public final class ChangeItemViewBinder extends ItemViewBinder<ChangeItem, ChangeItemViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ChangeItem data) {
        yn0.e(viewHolder, "viewHolder");
        yn0.e(data, "data");
        viewHolder.bindItem(data);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        yn0.e(inflater, "inflater");
        yn0.e(parent, "parent");
        // The layout is referenced by a raw resource id. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = inflater.inflate(2131558429, parent, false);
        yn0.d(itemView, "inflater.inflate(R.layou\u2026view_item, parent, false)");
        return new ViewHolder(itemView);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            yn0.e(view, "view");
        }

        /**
         * Each side is filled only when its entry is non-null, so a null before or after leaves
         * that side's two TextViews as they were.
         */
        public final void bindItem(ChangeItem data) {
            yn0.e(data, "data");
            ExerciseEntry itemOld = data.getBefore();
            ExerciseEntry itemNew = data.getAfter();
            if (itemOld != null) {
                TextView tvNameOld = (TextView) this.itemView.findViewById(R.id.tv_name_before);
                yn0.d(tvNameOld, "tv_name_before");
                tvNameOld.setText(itemOld.getName());
                TextView tvCountOld = (TextView) this.itemView.findViewById(R.id.tv_count_before);
                yn0.d(tvCountOld, "tv_count_before");
                String unitOld = itemOld.getUnit();
                // When yn0.a(unit, "s") holds, the count goes through
                // CommonUtils.formatMinutesSeconds. Any other unit shows "x" plus the raw count,
                // so a count of 12 reads "x12".
                tvCountOld.setText(yn0.a(unitOld, "s") ? CommonUtils.instance.formatMinutesSeconds(itemOld.getCount()) : "x" + itemOld.getCount());
            }
            if (itemNew != null) {
                TextView tvNameNew = (TextView) this.itemView.findViewById(R.id.tv_name_after);
                yn0.d(tvNameNew, "tv_name_after");
                tvNameNew.setText(itemNew.getName());
                TextView tvCountNew = (TextView) this.itemView.findViewById(R.id.tv_count_after);
                yn0.d(tvCountNew, "tv_count_after");
                String unitNew = itemNew.getUnit();
                // The after entry follows the same formatting rule as the before side.
                tvCountNew.setText(yn0.a(unitNew, "s") ? CommonUtils.instance.formatMinutesSeconds(itemNew.getCount()) : "x" + itemNew.getCount());
            }
        }
    }
}
