/*
 * Renders a section header for an IntroParams: its name as the title, and a subtitle with the
 * number of entries in its workoutDataList followed by a count label. HeaderItemBinder inflates a
 * fixed layout and passes each item to HeaderViewHolder.bind; headers have no click handling. The
 * subtitle is rebuilt from scratch on every bind, so a recycled header never keeps an old count.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.IntroParams;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderItemBinder extends ItemViewBinder<IntroParams, HeaderItemBinder.HeaderViewHolder> {
  @Override
  protected void onBindViewHolder(HeaderViewHolder viewHolder, IntroParams data) {
    Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    Intrinsics.checkNotNullParameter(data, "data");
    viewHolder.bind(data);
  }

  @Override
  protected HeaderViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Fixed layout resource; it must contain title_tv and subtitle_tv.
    View view = inflater.inflate(2131558530, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026head_item, parent, false)");
    return new HeaderViewHolder(view);
  }

  public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void bind(IntroParams data) {
      Intrinsics.checkNotNullParameter(data, "data");
      View view = this.itemView;
      TextView textView = view.findViewById(R.id.title_tv);
      Intrinsics.checkNotNullExpressionValue(textView, "title_tv");
      textView.setText(data.name);
      // The count is the list size at bind time, so later changes to the list show only after the
      // row is bound again.
      int i = data.workoutDataList.size();
      TextView textView1 = view.findViewById(R.id.subtitle_tv);
      Intrinsics.checkNotNullExpressionValue(textView1, "subtitle_tv");
      // The subtitle is the count, a space, then the label. With 1 entry this gives "1 " plus the
      // singular string; with 0 or 7 entries it gives "0 " or "7 " plus the plural string.
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(i);
      stringBuilder.append(' ');
      // Singular or plural label depending on the count
      int labelId;
      if (i == 1) {
        labelId = 2131821313;
      } else {
        labelId = 2131821315;
      }
      // The label is resolved through the row's context, so it follows that context's resources.
      stringBuilder.append(view.getContext().getString(labelId));
      textView1.setText(stringBuilder.toString());
    }
  }
}
