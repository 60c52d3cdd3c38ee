package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.TdWorkout;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DayDescriptionHelper;
import unnamed.ExerciseLevelHelper;
import unnamed.WorkoutDataHelper;
import unnamed.ma0;
import unnamed.yn0;

public final class ExploreWorkoutFactory {
    /**
     * Local workouts are filled in field by field here. Any other workout is taken as returned by
     * the explore library.
     */
    public static final ma0 toExploreWorkout(Context context, TdWorkout workout) {
        yn0.e(context, "context");
        yn0.e(workout, "workout");
        WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
        ma0 item;

        String countText;
        if (helper.isLocalWorkout(workout.getWorkoutId())) {
            item = new ma0();
            item.G(workout.getWorkoutId());
            item.B(ExerciseLevelHelper.findFirstIncompleteIndex(context, workout.getWorkoutId()));
            item.T(0);
            item.z(context.getString(helper.getNameRes(workout.getWorkoutId())));
            item.M(DayDescriptionHelper.getDescription(context, helper.getLevel(workout.getWorkoutId())));
            item.A(com.cylalor.explore.util.g.s(context, ExerciseLevelHelper.getLevelIconRes(helper.getLevel(workout.getWorkoutId()))));
            int count = ExerciseLevelHelper.countRemainingItems(context, workout.getWorkoutId());
            // 0 shows the completed text, 1 uses the singular string, and every other count,
            // negatives included, uses the plural.
            if (count == 0) {
                countText = context.getString(R.string.completed);
            } else if (count != 1) {
                countText = context.getString(R.string.x_exercises, String.valueOf(count));
            } else {
                countText = context.getString(R.string.one_exercise, String.valueOf(count));
            }
            item.O(countText);
        } else {
            item = com.cylalor.explore.util.z.e().f(context, workout.getWorkoutId());

        }
        return item;
    }

}
