/*
 * Binds ExploreWorkout items into cards for a multitype RecyclerView adapter. onCreateViewHolder
 * inflates a fixed layout resource and wraps it in an AlsoLikeHolder. onBindViewHolder hands each
 * item and the binder's listener to the holder's bind. bind fills in the name, loads the icon,
 * chooses between gradient and cover image, and attaches a click handler. WorkoutGroupBinder
 * registers this binder for the horizontal list inside each workout group.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.util.ImageLoader;
import com.cylalor.explore.view.CoverView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ClickListener;
import unnamed.ExploreWorkout;
import unnamed.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class AlsoLikeBinder extends ItemViewBinder<ExploreWorkout, AlsoLikeBinder.AlsoLikeHolder> {
    /**
     * Item click callback shared by every holder this binder binds; it may be null, in which case
     * the holder's click handler does nothing.
     */
    private final ItemClickListener<ExploreWorkout> listener;

    public AlsoLikeBinder(ItemClickListener<ExploreWorkout> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(AlsoLikeHolder viewHolder,
                                    ExploreWorkout data) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(data, "data");
        viewHolder.bind(data, listener);
    }

    @Override
    protected AlsoLikeHolder onCreateViewHolder(LayoutInflater inflater,
                                                ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is inflated against the parent so that it gets layout params, but attachToRoot
        // is false because RecyclerView attaches the view itself when the holder is shown.
        View view = inflater.inflate(2131558667, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…also_like, parent, false)");
        return new AlsoLikeHolder(view);
    }

    public static final class AlsoLikeHolder extends RecyclerView.ViewHolder {

        public AlsoLikeHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final void bind(ExploreWorkout data, ItemClickListener<ExploreWorkout> listener) {
            Intrinsics.checkNotNullParameter(data, "data");
            View itemView = this.itemView;
            TextView name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            Intrinsics.checkNotNullExpressionValue(name_tv, "name_tv");
            name_tv.setText(data.getName());

            // A failure thrown while starting the icon load is printed and swallowed, so the cover
            // and click handler below are still set for this item.
            try {
                ImageLoader.load(itemView.getContext(), data.getIcon()).centerCrop().into((ImageView) itemView.findViewById(R.id.icon_image));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A gradient takes precedence over a cover image. When both are null the CoverView is
            // hidden, so a recycled view does not keep whatever it was showing last.
            itemView.findViewById(R.id.cover_image).setVisibility(View.VISIBLE);
            // Only one of the three branches runs per bind; the setVisibility(VISIBLE) just above
            // undoes an INVISIBLE left by an earlier item on a reused holder.
            if (data.getGradient() != null) {
                ((CoverView) itemView.findViewById(R.id.cover_image)).setGradient(data.getGradient());
            } else if (data.getCoverImage() != null) {
                ((CoverView) itemView.findViewById(R.id.cover_image)).setImage(data.getCoverImage());
            } else {
                itemView.findViewById(R.id.cover_image).setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    ItemClickListener click = listener;
                    // getAdapterPosition is read when the click happens, not at bind time, so the
                    // reported index follows later inserts or moves of items above it.
                    if (click != null) click.onItemClick(data, getAdapterPosition());
                }
            });
        }
    }
}
