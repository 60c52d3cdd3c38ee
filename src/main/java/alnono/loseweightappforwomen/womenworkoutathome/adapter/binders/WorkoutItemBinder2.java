/*
 * Binds ExploreWorkout rows for a workout list. The binder holds a user id, a long-or-short name
 * switch and a click listener, and passes all three to the holder on every bind. The holder
 * constructor rounds the icon once. bind fills in the name and duration text, shows or hides the
 * tag, sets the icon, logs one or two show events with the user and workout ids, and installs a
 * click handler that reports the item and its current adapter position.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.IconView;

import com.obrobex.firebase_analytics.AppEvents;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.ClickListener;
import unnamed.ExploreWorkout;
import unnamed.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressState;

public final class WorkoutItemBinder2 extends ItemViewBinder<ExploreWorkout, WorkoutItemBinder2.WorkoutItemHolder> {
    /**
     * Used only as the prefix of the analytics event value, in the form "<userId>_<workoutId>".
     */
    private final long userId;
    /**
     * True shows the full name in the title and appends the short name to the duration line; false
     * puts the short name in the title and leaves only the duration below it.
     */
    private final boolean showLongName;
    private final ItemClickListener<ExploreWorkout> listener;

    public WorkoutItemBinder2(long userId, boolean showLongName, ItemClickListener<ExploreWorkout> listener) {
        this.userId = userId;
        this.showLongName = showLongName;
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(WorkoutItemBinder2.WorkoutItemHolder viewHolder, ExploreWorkout data) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(data, "data");
        viewHolder.bind(this.userId, data, this.showLongName, this.listener);
    }

    @Override
    protected WorkoutItemBinder2.WorkoutItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(2131558668, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…t_content, parent, false)");
        return new WorkoutItemHolder(view);
    }

    public static final class WorkoutItemHolder extends RecyclerView.ViewHolder {

        public WorkoutItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View parent = this.itemView;
            IconView icon_iv = parent.findViewById(R.id.icon_iv);
            Intrinsics.checkNotNullExpressionValue(icon_iv, "icon_iv");
            // The radius is half of a dimension resource, so a 64-pixel dimension gives a 32-pixel
            // radius; it is set once here because it does not depend on the item.
            float radius = parent.getResources().getDimension(2131166290) / 2.0F;
            icon_iv.setRadius(radius);
        }

        public final void bind(long userId, final ExploreWorkout data, boolean showLongName, ItemClickListener<ExploreWorkout> listener) {
            Intrinsics.checkNotNullParameter(data, "data");
            final View itemView = this.itemView;
            String mins;
            if(showLongName) {
                TextView nameView = itemView.findViewById(R.id.name_tv);
                Intrinsics.checkNotNullExpressionValue(nameView, "name_tv");
                nameView.setText((CharSequence)data.getName());
                // Integer division by 60 truncates: a duration of 150 gives 2, 59 gives 0, and
                // zero or negative values give 0.
                int minutes = data.getDuration() > 0 ? data.getDuration() / 60 : 0;
                mins = "" + minutes;
                String minsText = itemView.getContext().getString(2131821382, new Object[]{mins});
                Intrinsics.checkNotNullExpressionValue(minsText, "context.getString(R.stri…ns, mins.toString() + \"\")");
                String content = minsText;
                // With a short name, the line reads the formatted minutes text, a bullet, and then
                // the short name; an empty or null short name leaves just the minutes text.
                if(!TextUtils.isEmpty((CharSequence)data.getShortName())) {
                    content = minsText + " • " + data.getShortName();
                }

                TextView contentView = itemView.findViewById(R.id.content_tv);
                Intrinsics.checkNotNullExpressionValue(contentView, "content_tv");
                contentView.setText((CharSequence)content);
            } else {
                TextView nameView = itemView.findViewById(R.id.name_tv);
                Intrinsics.checkNotNullExpressionValue(nameView, "name_tv");
                nameView.setText((CharSequence)data.getShortName());
                int minutes = data.getDuration() > 0 ? data.getDuration() / 60 : 0;

                mins = "" + minutes;
                // Uses the same format resource as the long branch; mins is reused to hold the
                // formatted text.
                mins = itemView.getContext().getString(2131821382, new Object[]{mins});
                Intrinsics.checkNotNullExpressionValue(mins, "context.getString(R.stri…ns, mins.toString() + \"\")");
                TextView contentView = itemView.findViewById(R.id.content_tv);
                Intrinsics.checkNotNullExpressionValue(contentView, "content_tv");
                contentView.setText((CharSequence)mins);
            }
            TextView tagView;
            // INVISIBLE rather than GONE keeps the tag's space, so rows with and without tags lay
            // out alike.
            if(data.getTag() == null) {
                tagView = (TextView)itemView.findViewById(R.id.explore_tag);
                Intrinsics.checkNotNullExpressionValue(tagView, "explore_tag");
                tagView.setVisibility(View.INVISIBLE);
            } else {
                tagView = (TextView)itemView.findViewById(R.id.explore_tag);
                Intrinsics.checkNotNullExpressionValue(tagView, "explore_tag");
                tagView.setText((CharSequence)data.getTag().getText(itemView.getContext()));
                tagView = (TextView)itemView.findViewById(R.id.explore_tag);
                Intrinsics.checkNotNullExpressionValue(tagView, "explore_tag");
                // VISIBLE is set explicitly because a reused holder may have been hidden by a
                // previous item without a tag.
                tagView.setVisibility(View.VISIBLE);
            }

            // The gradient is applied only when present, while the image below is set on every
            // bind.
            if(data.getGradient() != null) {
                ((IconView)itemView.findViewById(R.id.icon_iv)).setGradient(data.getGradient());
            }

            ((IconView)itemView.findViewById(R.id.icon_iv)).setImage(data.getIcon());
            // This event is logged on every bind, so an item that scrolls out and is bound again
            // logs another show event.
            AppEvents.logEvent(itemView.getContext(), "explore_workoutlist_workout_show", userId + "_" + data.getId());
            // firstSevenDays is checked first, so a user in both states logs only the 7-day event;
            // at most one extra event follows the base one.
            if(ProgressState.getInstance().firstSevenDays) {
                AppEvents.logEvent(itemView.getContext(), "explore_workoutlist_workout_show_7d", userId + "_" + data.getId());
            } else if (ProgressState.getInstance().newUser) {
                AppEvents.logEvent(itemView.getContext(), "explore_workoutlist_workout_show_new_user", userId + "_" + data.getId());
            }

            itemView.setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View view) {
                    ItemClickListener click = listener;
                    if (click != null) {
                        // The position is read at click time, so it reflects moves since binding;
                        // it can be NO_POSITION (-1) while the item is being removed.
                        click.onItemClick(data, getAdapterPosition());
                    }

                }
            });
        }
    }
}
