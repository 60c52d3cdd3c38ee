package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.view.IconView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * A finished workout row of the history list: the plan icon or the workout cover, title,
 * duration, calories, finish time and the "more" button.
 */
public class WorkoutViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public IconView coverView;
    public TextView titleView;
    public TextView durationView;
    public TextView caloriesView;
    public TextView timeView;
    public View moreView;

    public WorkoutViewHolder(View view) {
        super(view);
        this.iconView = view.findViewById(R.id.history_workout_icon);
        this.coverView = view.findViewById(R.id.history_workout_cover);
        this.titleView = view.findViewById(R.id.history_workout_title);
        this.durationView = view.findViewById(R.id.history_workout_duration);
        this.caloriesView = view.findViewById(R.id.history_workout_calories);
        this.timeView = view.findViewById(R.id.history_workout_time);
        this.moreView = view.findViewById(R.id.history_workout_more);
    }
}
