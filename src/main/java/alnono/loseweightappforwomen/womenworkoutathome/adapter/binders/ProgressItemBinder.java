/*
 * Renders WeekVo progress rows in a multitype RecyclerView. The caller chooses the layout resource
 * through the constructor, so the same class can back differently styled rows as long as each
 * layout has the views bind looks up. bind writes the title text, then picks one of two states by
 * comparing completed days with total days. Unfinished weeks show a completed/total fraction with
 * the completed count coloured. Finished weeks show the well-done image and a fixed string.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.thirtydaylib.vo.WeekVo;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;
import unnamed.WorkoutPrefs;

public final class ProgressItemBinder extends ItemViewBinder<WeekVo, ProgressItemBinder.ProgressItemHolder> {
    /**
     * Layout resource inflated for every row; it must contain views with the ids tv_title,
     * tv_detail and iv_well_done, which bind looks up.
     */
    private final int layoutId;

    public ProgressItemBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onBindViewHolder(ProgressItemHolder holder, WeekVo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bind(item);
    }

    @Override
    protected ProgressItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(layoutId, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(layoutId, parent, false)");
        return new ProgressItemHolder(view);
    }

    public static final class ProgressItemHolder extends RecyclerView.ViewHolder {

        public ProgressItemHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final void bind(WeekVo item) {
            Intrinsics.checkNotNullParameter(item, "item");
            View itemView = this.itemView;
            WorkoutPrefs.setText((TextView) itemView.findViewById(R.id.tv_title), WorkoutPrefs.getDisplayText(itemView.getContext(), item.getName()));
            // The test is a strict less-than, so completeDays equal to or above days, including 0
            // of 0, takes the finished branch.
            if (item.getCompleteDays() < item.getDays()) {
                ImageView iv_well_done = itemView.findViewById(R.id.iv_well_done);
                Intrinsics.checkNotNullExpressionValue(iv_well_done, "iv_well_done");
                // Visibility is set in both branches because a reused holder may still carry the
                // state of the previous week it showed.
                iv_well_done.setVisibility(View.GONE);
                // For 3 of 7 this builds "3/7", and the span below covers index 0 to 1; for 12 of
                // 30 it builds "12/30" and covers "12", indices 0 to 2.
                SpannableString string = new SpannableString(item.getCompleteDays() + "/" + item.getDays());
                // Highlight the number of completed days
                int redTextLength = String.valueOf(item.getCompleteDays()).length();
                // The span colour overrides the TextView colour set below only over the digits it
                // covers; INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but
                // not text added at its end.
                string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), 2131099755)), 0, redTextLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                TextView tv_detail = itemView.findViewById(R.id.tv_detail);
                Intrinsics.checkNotNullExpressionValue(tv_detail, "tv_detail");
                tv_detail.setText(string);

                ((TextView) itemView.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099931));
                ((TextView) itemView.findViewById(R.id.tv_detail)).setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099931));
            } else {
                ImageView iv_well_done = itemView.findViewById(R.id.iv_well_done);
                Intrinsics.checkNotNullExpressionValue(iv_well_done, "iv_well_done");
                iv_well_done.setVisibility(View.VISIBLE);
                TextView tv_detail = itemView.findViewById(R.id.tv_detail);
                Intrinsics.checkNotNullExpressionValue(tv_detail, "tv_detail");
                // The finished state replaces the fraction with a fixed string resource, so in
                // this branch counts above the total are not shown.
                tv_detail.setText(itemView.getContext().getString(2131821310));

                ((TextView) itemView.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099931));
                ((TextView) itemView.findViewById(R.id.tv_detail)).setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099931));
            }
        }
    }
}
