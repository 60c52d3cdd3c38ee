/*
 * Renders one day of a multi-day plan as a card. The title comes from a day number parsed out of
 * the group's name, and the status area shows a progress ring, a start label or a status icon.
 * WorkoutItemBinder holds the provider, the layout id and the listener, and hands them to
 * WorkoutViewHolder.bind on every bind; bind then asks the provider for the group's progress and
 * for the current day index. Every path through bind sets the visibility of all three status
 * views, the card and title colors, and the ring colors, so a recycled card carries nothing over
 * from the day it showed before. Card clicks go through WorkoutClickListener to the optional
 * listener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.ActionGroup;

import java.util.ArrayList;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import com.cylalor.thirtydaylib.views.RoundProgressBar;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ItemClickListener;
import unnamed.WorkoutPrefs;
import unnamed.ClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.WorkoutProvider;

public final class WorkoutItemBinder extends ItemViewBinder<ActionGroup, WorkoutItemBinder.WorkoutViewHolder> {
  /**
   * Supplies each group's progress and the current day index. It is required, so the constructor
   * throws on null.
   */
  private final WorkoutProvider provider;

  /**
   * Inflated for each card. The layout must contain ly_root, tv_title, progressbar, iv_status and
   * tv_start, because bind looks up all five by id.
   */
  private final int layoutId;

  /**
   * May be null; card clicks are then ignored.
   */
  private final ItemClickListener<ActionGroup> listener;

  public WorkoutItemBinder(WorkoutProvider provider, int layoutId, ItemClickListener<ActionGroup> listener) {
    Intrinsics.checkNotNullParameter(provider, "provider");
    this.provider = provider;
    this.layoutId = layoutId;
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(WorkoutViewHolder holder, ActionGroup item) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(item, "item");
    // Every holder receives the same provider and listener, so all cards answer to the same
    // callbacks.
    holder.bind(item, this.provider, this.listener);
  }

  @Override
  protected WorkoutViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false; RecyclerView attaches the view itself.
    View view = inflater.inflate(this.layoutId, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(layoutId, parent, false)");
    return new WorkoutViewHolder(view);
  }

  public static final class WorkoutViewHolder extends RecyclerView.ViewHolder {
    public WorkoutViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public final void bind(ActionGroup item, WorkoutProvider provider, ItemClickListener<ActionGroup> listener) {
      int dayIndex;
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(provider, "provider");
      View view = this.itemView;
      // Day names are taken as 1-based digit strings. For example, the name "3" gives dayIndex 2,
      // and any name containing a non-digit character falls back to day 0.
      if (TextUtils.isDigitsOnly(item.name)) {
        dayIndex = Integer.parseInt(item.name) - 1;
      } else {
        dayIndex = 0;
      } 
      TextView textView = view.findViewById(R.id.tv_title);
      WorkoutPrefs.setText(textView, WorkoutPrefs.getDayText(view.getContext(), dayIndex));
      ArrayList<ActionListVo> arrayList = item.actions;
      // A null or empty action list marks a day without actions, which takes the icon-only
      // branches further down.
      boolean hasActions = true;
      if (arrayList == null || arrayList.size() <= 0)
        hasActions = false; 
      // Progress is treated as a percentage: 100 or more counts as finished for days with actions.
      int progress = provider.getProgress(item);
      // Days with actions show a progress ring until finished; the others only show a status icon
      if (hasActions) {
        // Finished day: only the done icon is visible, and the ring and start label are hidden.
        if (progress >= 100) {
          ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(2131231122);
          RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
          Intrinsics.checkNotNullExpressionValue(roundProgressBar1, "progressbar");
          roundProgressBar1.setVisibility(View.GONE);
          ImageView imageView1 = view.findViewById(R.id.iv_status);
          Intrinsics.checkNotNullExpressionValue(imageView1, "iv_status");
          imageView1.setVisibility(View.VISIBLE);
          TextView textView1 = view.findViewById(R.id.tv_start);
          Intrinsics.checkNotNullExpressionValue(textView1, "tv_start");
          textView1.setVisibility(View.GONE);
        } else {
          // Negative progress is clamped to 0. For example, -5 shows as an empty ring, or as the
          // start label when this is the current day.
          if (progress < 0)
            progress = 0; 
          RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
          Intrinsics.checkNotNullExpressionValue(roundProgressBar1, "progressbar");
          roundProgressBar1.setProgress(progress);
          // On the current day with nothing done yet, the start label replaces the empty ring.
          if (provider.getCurrentDayIndex() == dayIndex && progress == 0) {
            RoundProgressBar roundProgressBar = view.findViewById(R.id.progressbar);
            Intrinsics.checkNotNullExpressionValue(roundProgressBar, "progressbar");
            roundProgressBar.setVisibility(View.GONE);
            ImageView imageView2 = view.findViewById(R.id.iv_status);
            Intrinsics.checkNotNullExpressionValue(imageView2, "iv_status");
            imageView2.setVisibility(View.GONE);
            TextView textView2 = view.findViewById(R.id.tv_start);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_start");
            textView2.setVisibility(View.VISIBLE);
          } else {
            // Every other unfinished case shows the ring with its value, whether it is a
            // non-current day at any progress or the current day above 0.
            RoundProgressBar roundProgressBar = view.findViewById(R.id.progressbar);
            Intrinsics.checkNotNullExpressionValue(roundProgressBar, "progressbar");
            roundProgressBar.setVisibility(View.VISIBLE);
            ImageView imageView2 = view.findViewById(R.id.iv_status);
            Intrinsics.checkNotNullExpressionValue(imageView2, "iv_status");
            imageView2.setVisibility(View.GONE);
            TextView textView2 = view.findViewById(R.id.tv_start);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_start");
            textView2.setVisibility(View.GONE);
          } 
        } 
      } else if (progress == 100) {
        ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(2131231122);
        // Days without actions: only a progress of exactly 100 shows the done icon. This branch
        // and the two below differ only in the icon they set; all three hide the ring and the
        // start label.
        RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(roundProgressBar1, "progressbar");
        roundProgressBar1.setVisibility(View.GONE);
        ImageView imageView1 = view.findViewById(R.id.iv_status);
        Intrinsics.checkNotNullExpressionValue(imageView1, "iv_status");
        imageView1.setVisibility(View.VISIBLE);
        TextView textView1 = view.findViewById(R.id.tv_start);
        Intrinsics.checkNotNullExpressionValue(textView1, "tv_start");
        textView1.setVisibility(View.GONE);
      } else if (provider.getCurrentDayIndex() == dayIndex) {
        ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(2131231220);
        // The current day without actions gets its own icon.
        RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(roundProgressBar1, "progressbar");
        roundProgressBar1.setVisibility(View.GONE);
        ImageView imageView1 = view.findViewById(R.id.iv_status);
        Intrinsics.checkNotNullExpressionValue(imageView1, "iv_status");
        imageView1.setVisibility(View.VISIBLE);
        TextView textView1 = view.findViewById(R.id.tv_start);
        Intrinsics.checkNotNullExpressionValue(textView1, "tv_start");
        textView1.setVisibility(View.GONE);
      } else {
        ((ImageView)view.findViewById(R.id.iv_status)).setImageResource(2131231221);
        // Any other day without actions gets a third icon.
        RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(roundProgressBar1, "progressbar");
        roundProgressBar1.setVisibility(View.GONE);
        ImageView imageView1 = view.findViewById(R.id.iv_status);
        Intrinsics.checkNotNullExpressionValue(imageView1, "iv_status");
        imageView1.setVisibility(View.VISIBLE);
        TextView textView1 = view.findViewById(R.id.tv_start);
        Intrinsics.checkNotNullExpressionValue(textView1, "tv_start");
        textView1.setVisibility(View.GONE);
      } 
      // The current day is highlighted; finished days get their own colors
      if (provider.getCurrentDayIndex() == dayIndex) {
        // The current day's colors apply to the card, the title and the ring in every status
        // state, even when the ring is hidden.
        CardView cardView = view.findViewById(R.id.ly_root);
        cardView.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), 2131099755));
        textView = (TextView)view.findViewById(R.id.tv_title);
        textView.setTextColor(ContextCompat.getColor(view.getContext(), 2131099758));
        RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
        roundProgressBar1.setCricleColor(ContextCompat.getColor(view.getContext(), 2131100074));
        roundProgressBar1 = (RoundProgressBar)view.findViewById(R.id.progressbar);
        roundProgressBar1.setCricleProgressColor(ContextCompat.getColor(view.getContext(), 2131100076));
        roundProgressBar1 = (RoundProgressBar)view.findViewById(R.id.progressbar);
        roundProgressBar1.setTextColor(ContextCompat.getColor(view.getContext(), 2131100076));
      } else {
        // Non-current days hide the start label here as well, so that label can only be visible on
        // the current day.
        TextView textView1 = view.findViewById(R.id.tv_start);
        Intrinsics.checkNotNullExpressionValue(textView1, "tv_start");
        textView1.setVisibility(View.GONE);
        // For finished days these ring colors remain. Unfinished days overwrite all three just
        // below, so the later calls win and their order matters.
        RoundProgressBar roundProgressBar1 = view.findViewById(R.id.progressbar);
        roundProgressBar1.setCricleColor(ContextCompat.getColor(view.getContext(), 2131100075));
        roundProgressBar1 = (RoundProgressBar)view.findViewById(R.id.progressbar);
        roundProgressBar1.setCricleProgressColor(ContextCompat.getColor(view.getContext(), 2131099755));
        roundProgressBar1 = (RoundProgressBar)view.findViewById(R.id.progressbar);
        roundProgressBar1.setTextColor(ContextCompat.getColor(view.getContext(), 2131099755));
        if (progress >= 100) {
          // A finished non-current day changes only the card and title colors and keeps the ring
          // colors set above.
          CardView cardView = view.findViewById(R.id.ly_root);
          cardView.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), 2131099976));
          textView = (TextView)view.findViewById(R.id.tv_title);
          textView.setTextColor(ContextCompat.getColor(view.getContext(), 2131100192));
        } else {
          // An unfinished non-current day gets its own card and title colors and a second ring
          // palette.
          CardView cardView = view.findViewById(R.id.ly_root);
          cardView.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), 2131100192));
          textView = (TextView)view.findViewById(R.id.tv_title);
          textView.setTextColor(ContextCompat.getColor(view.getContext(), 2131099944));
          RoundProgressBar roundProgressBar2 = view.findViewById(R.id.progressbar);
          roundProgressBar2.setCricleColor(ContextCompat.getColor(view.getContext(), 2131099948));
          roundProgressBar2 = (RoundProgressBar)view.findViewById(R.id.progressbar);
          roundProgressBar2.setCricleProgressColor(ContextCompat.getColor(view.getContext(), 2131099947));
          roundProgressBar2 = (RoundProgressBar)view.findViewById(R.id.progressbar);
          roundProgressBar2.setTextColor(ContextCompat.getColor(view.getContext(), 2131099947));
        } 
      } 
      // A new listener is created on each bind and captures this item, so a recycled card reports
      // the group it shows now.
      view.setOnClickListener(new WorkoutClickListener(this, item, listener));
      RoundProgressBar progressBar = view.findViewById(R.id.progressbar);
      Intrinsics.checkNotNullExpressionValue(progressBar, "progressbar");
      // Requests a redraw so the ring is drawn with the progress and colors set above.
      progressBar.invalidate();
    }

    /**
     * Passes a card click to the optional listener, with the bound group and the holder's position
     * read at click time. That position can be RecyclerView.NO_POSITION (-1) if the card no longer
     * has an adapter position.
     */
    public static final class WorkoutClickListener extends ClickListener {
      private final WorkoutViewHolder holder;

      private final ActionGroup item;

      private final ItemClickListener<ActionGroup> listener;

      WorkoutClickListener(WorkoutViewHolder holder, ActionGroup item, ItemClickListener<ActionGroup> listener) {
        this.holder = holder;
        this.item = item;
        this.listener = listener;
      }

      @Override
      public void onViewClick(View clickedView) {
        ItemClickListener<ActionGroup> listener = this.listener;
        if (listener != null)
          listener.onItemClick(this.item, this.holder.getAdapterPosition()); 
      }
    }
  }
}
