/*
 * Binds a discover row whose content comes entirely from its layout: binding only wires three
 * views in the row to one shared DiscoverListener. Each of the three views gets its own small
 * listener class that calls a different callback (onFirstClick, onDiscoverClick or onRestartClick)
 * and does nothing when the listener is null. The layout id comes from the constructor, so any
 * layout used must contain the three ids that bindActions looks up.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.R;
import com.cylalor.thirtydaylib.vo.DiscoverItemVo;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.DiscoverListener;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverItemBinder extends ItemViewBinder<DiscoverItemVo, DiscoverItemBinder.DiscoverViewHolder> {
  /**
   * Inflated for every row. It must contain the first-click view, discoverButton and restart,
   * because bindActions calls setOnClickListener on each lookup result.
   */
  private final int layoutId;

  /**
   * Optional and shared by every row this binder creates.
   */
  private final DiscoverListener listener;

  public DiscoverItemBinder(int layoutId, DiscoverListener listener) {
    this.layoutId = layoutId;
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(DiscoverViewHolder holder, DiscoverItemVo item) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "p1");
    // Listeners are attached again on each bind, so a recycled row always reports to this binder's
    // listener.
    holder.bindActions(this.listener);
  }

  @Override
  protected DiscoverViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because parent only supplies layout params here; RecyclerView adds the
    // view itself.
    View view = inflater.inflate(this.layoutId, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(layoutId, parent, false)");
    return new DiscoverViewHolder(view);
  }

  public static final class DiscoverViewHolder extends RecyclerView.ViewHolder {
    public DiscoverViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final void bindActions(DiscoverListener listener) {
      View view = this.itemView;
      // If one of these ids is missing from the layout, findViewById returns null and this call
      // throws.
      view.findViewById(2131362142).setOnClickListener(new FirstClickListener(listener));
      view = view.findViewById(2131362263);
      Intrinsics.checkNotNullExpressionValue(view, "discoverButton");
      // It is set on every bind, so a recycled row always shows the button.
      view.setVisibility(View.VISIBLE);
      view.setOnClickListener(new DiscoverClickListener(listener));
      this.itemView.findViewById(R.id.restart).setOnClickListener(new RestartClickListener(listener));
    }
  }
}
