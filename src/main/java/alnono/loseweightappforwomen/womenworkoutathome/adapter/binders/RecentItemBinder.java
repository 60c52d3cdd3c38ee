/*
 * Binds ExploreWorkout items into a row showing the workout name, an icon and one line of content
 * text, and passes row clicks to an optional ItemClickListener. WorkoutDataHelper decides per
 * workout whether a bundled icon exists; that choice sets both which icon view is shown and
 * whether the content line is the description or an estimated duration in minutes. The ViewHolder
 * sets the IconView corner radius once at creation and resets the per-item state on every bind.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.IconView;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import me.drakeet.multitype.ItemViewBinder;

import unnamed.ExploreWorkout;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ItemClickListener;
import unnamed.WorkoutDataHelper;

public final class RecentItemBinder extends ItemViewBinder<ExploreWorkout, RecentItemBinder.ViewHolder> {
    /**
     * May be null, in which case row clicks do nothing.
     */
    private final ItemClickListener<ExploreWorkout> listener;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both branches set the visibility of both icon views and the content text, because a
         * recycled holder may have last been bound through the other branch.
         */
        public final void bind(ExploreWorkout exploreWorkout, ItemClickListener<ExploreWorkout> itemClickListener) {
            Intrinsics.checkNotNullParameter(exploreWorkout, "data");
            View view = this.itemView;
            TextView textView = view.findViewById(R.id.name_tv);
            String str = "name_tv";
            Intrinsics.checkNotNullExpressionValue(textView, str);
            textView.setText(exploreWorkout.getName());
            WorkoutDataHelper workoutDataHelper = WorkoutDataHelper.INSTANCE;
            // Workouts with a bundled icon show the ImageView loaded from a resource id looked up
            // by icon name, together with the workout description.
            if (workoutDataHelper.isIconAvailable(exploreWorkout.getId())) {
                TextView textView2 = view.findViewById(R.id.content_tv);
                Intrinsics.checkNotNullExpressionValue(textView2, "content_tv");
                textView2.setText(exploreWorkout.getDescription());
                ((ImageView) view.findViewById(R.id.icon_iv)).setImageResource(workoutDataHelper.getIconResId(workoutDataHelper.getIconName(exploreWorkout.getId())));
                ImageView imageView = view.findViewById(R.id.icon_iv);
                Intrinsics.checkNotNullExpressionValue(imageView, "icon_iv");
                imageView.setVisibility(View.VISIBLE);
                IconView iconView = view.findViewById(R.id.dis_icon_iv);
                Intrinsics.checkNotNullExpressionValue(iconView, "dis_icon_iv");
                // INVISIBLE rather than GONE keeps the hidden icon's layout space, so rows keep
                // the same geometry in either branch.
                iconView.setVisibility(View.INVISIBLE);
            } else {
                ((IconView) view.findViewById(R.id.dis_icon_iv)).setImage(exploreWorkout.getImage());
                // The gradient is set only when the workout has one.
                if (exploreWorkout.getGradient() != null) {
                    ((IconView) view.findViewById(R.id.dis_icon_iv)).setGradient(exploreWorkout.getGradient());
                }
                IconView iconView = view.findViewById(R.id.dis_icon_iv);
                Intrinsics.checkNotNullExpressionValue(iconView, "dis_icon_iv");
                iconView.setVisibility(View.VISIBLE);
                ImageView imageView = view.findViewById(R.id.icon_iv);
                Intrinsics.checkNotNullExpressionValue(imageView, "icon_iv");
                imageView.setVisibility(View.INVISIBLE);
                // The duration is divided by 60 with integer truncation, so 450 gives 7. A zero or
                // negative duration gives 0.
                int i = 0;
                if (exploreWorkout.getDuration() > 0) {
                    i = exploreWorkout.getDuration() / 60;
                }
                // The minute count is turned into a string before it is passed as the format
                // argument.
                String string = view.getContext().getString(R.string.exp_could_be_completed_mins, new Object[]{i + ""});
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…ns, mins.toString() + \"\")");
                TextView textView3 = view.findViewById(R.id.content_tv);
                Intrinsics.checkNotNullExpressionValue(textView3, "content_tv");
                textView3.setText(string);
            }
            // A new listener is created per bind and captures this item. The position is read at
            // click time, so it reflects moves made since the bind, and it can be
            // RecyclerView.NO_POSITION if the item has been removed.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(exploreWorkout, ViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Runs once per holder. The IconView corner radius is half the exp_dimen_24 dimension in
         * pixels, so a value of 24 gives 12.
         */
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            IconView iconView = view.findViewById(R.id.dis_icon_iv);
            Intrinsics.checkNotNullExpressionValue(iconView, "dis_icon_iv");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            iconView.setRadius(context.getResources().getDimension(R.dimen.exp_dimen_24) / (float) 2);
        }
    }

    /**
     * The listener is stored as given, and null is accepted.
     */
    public RecentItemBinder(ItemClickListener<ExploreWorkout> itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is not attached here because RecyclerView adds it itself.
        View inflate = layoutInflater.inflate(R.layout.exp_item_recent_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…cent_item, parent, false)");
        return new ViewHolder(inflate);
    }

    /**
     * Every item is bound with the same shared listener.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, ExploreWorkout exploreWorkout) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(exploreWorkout, "item");
        viewHolder.bind(exploreWorkout, this.listener);
    }
}
