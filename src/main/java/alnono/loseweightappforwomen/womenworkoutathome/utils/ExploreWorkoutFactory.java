/*
 * Builds an ExploreWorkout card for a TdWorkout: workouts that WorkoutDataHelper reports as local
 * are assembled field by field from local resources and progress, and any other id is handed to
 * ExploreDataManager, whose result is returned as is.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.TdWorkout;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DayDescriptionHelper;
import unnamed.ExerciseLevelHelper;
import unnamed.WorkoutDataHelper;
import unnamed.ExploreWorkout;
import kotlin.jvm.internal.Intrinsics;

import com.cylalor.explore.util.ExploreDataManager;
import com.cylalor.explore.util.ExploreUtils;

public final class ExploreWorkoutFactory {
    public static final ExploreWorkout toExploreWorkout(Context context, TdWorkout workout) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(workout, "workout");
        WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
        ExploreWorkout item;

        String countText;
        if (helper.isLocalWorkout(workout.getWorkoutId())) {
            item = new ExploreWorkout();
            item.setWorkoutId(workout.getWorkoutId());
            // The card starts at the first incomplete index for this workout, while the start
            // index is always 0.
            item.setIndex(ExerciseLevelHelper.findFirstIncompleteIndex(context, workout.getWorkoutId()));
            item.setStartIndex(0);
            item.setName(context.getString(helper.getNameRes(workout.getWorkoutId())));
            // Description and icon are both keyed by the workout's level from the helper, not by
            // its id.
            item.setDescription(DayDescriptionHelper.getDescription(context, helper.getLevel(workout.getWorkoutId())));
            item.setIcon(ExploreUtils.getResourceUri(context, ExerciseLevelHelper.getLevelIconRes(helper.getLevel(workout.getWorkoutId()))));
            // The subtitle depends on the remaining count: 0 gives the completed text, 1 the
            // singular string, and for example 3 the plural string filled with "3".
            int count = ExerciseLevelHelper.countRemainingItems(context, workout.getWorkoutId());
            if (count == 0) {
                countText = context.getString(R.string.completed);
            } else if (count != 1) {
                countText = context.getString(R.string.x_exercises, String.valueOf(count));
            } else {
                countText = context.getString(R.string.one_exercise, String.valueOf(count));
            }
            item.setSubtitle(countText);
        } else {
            item = ExploreDataManager.getInstance().getWorkout(context, workout.getWorkoutId());

        }
        return item;
    }

}
