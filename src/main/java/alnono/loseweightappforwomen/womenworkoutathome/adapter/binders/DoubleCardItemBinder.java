/*
 * Shows an IntroParams entry as a card with its image and name, and reports taps to an optional
 * ItemClickListener. DoubleCardItemBinder inflates a fixed layout and hands each item, together
 * with the shared listener, to DoubleCardViewHolder.bind. bind sets the cover image, a corner
 * radius derived from 8 dp, and the name text. It then installs a fresh click listener that
 * captures the item just bound.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.CoverView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ItemClickListener;
import unnamed.IntroParams;
import unnamed.ScreenUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleCardItemBinder extends ItemViewBinder<IntroParams, DoubleCardItemBinder.DoubleCardViewHolder> {
  /**
   * Optional; when it is null, taps on the card do nothing.
   */
  private final ItemClickListener<IntroParams> listener;

  public DoubleCardItemBinder(ItemClickListener<IntroParams> listener) {
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(DoubleCardViewHolder holder, IntroParams item) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    holder.bind(item, this.listener);
  }

  @Override
  protected DoubleCardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Fixed layout resource; it must contain cardview and name_tv, because bind looks both up by
    // id.
    View view = inflater.inflate(2131558732, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026oublecard, parent, false)");
    return new DoubleCardViewHolder(view);
  }

  public static final class DoubleCardViewHolder extends RecyclerView.ViewHolder {
    public DoubleCardViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final void bind(IntroParams data, ItemClickListener<IntroParams> listener) {
      Intrinsics.checkNotNullParameter(data, "data");
      View view = this.itemView;
      ((CoverView)view.findViewById(R.id.cardview)).setImage(data.image);
      CoverView coverView1 = view.findViewById(R.id.cardview);
      CoverView coverView2 = view.findViewById(R.id.cardview);
      Intrinsics.checkNotNullExpressionValue(coverView2, "cardview");
      Intrinsics.checkNotNullExpressionValue(view, "itemView");
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
      // The radius is computed on every bind by ScreenUtils.dp2px from 8 dp and the row's own
      // context.
      coverView1.setRadius(ScreenUtils.dp2px(context, 8.0F));
      TextView textView = view.findViewById(R.id.name_tv);
      Intrinsics.checkNotNullExpressionValue(textView, "name_tv");
      textView.setText(data.name);
      // A new anonymous listener is created on each bind and captures data, so a recycled card
      // reports the item it shows now. The position comes from getAdapterPosition at tap time, not
      // bind time, and can be RecyclerView.NO_POSITION (-1) while the holder has no adapter
      // position.
      this.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View clickedView) {
          ItemClickListener<IntroParams> itemClickListener = listener;
          if (itemClickListener != null)
            itemClickListener.onItemClick(data, DoubleCardViewHolder.this.getAdapterPosition());
        }
      });
    }
  }
}
