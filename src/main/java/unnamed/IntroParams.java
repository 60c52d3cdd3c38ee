package unnamed;

import android.content.Context;

import com.cylalor.explore.module.DetailLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of explore workouts as the screens pass it on (extra "data" of the workout-list and
 * search-result screens, the workout list of the intro screen): the list's id, texts and header
 * image, and its workouts. Also known to Kotlin callers as WorkoutListData (same class).
 */
public class IntroParams implements Serializable {

    public long id;
    public long moduleId;
    public String name;
    public String title;
    public String subtitle;
    public String image;
    public String sourceTag;
    public DetailLink detailLink;
    public List<ExploreWorkout> workoutDataList = new ArrayList<>();

    public IntroParams() {
    }

    /** Valid when it holds at least one workout. */
    public boolean isValid() {
        return workoutDataList != null && !workoutDataList.isEmpty();
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return image;
    }

    /** The workouts of the list (the same list object as workoutDataList). */
    public List<ExploreWorkout> getItems() {
        return workoutDataList;
    }

    /** The workouts of the list (the same list object as workoutDataList). */
    public List<ExploreWorkout> getWorkouts() {
        return workoutDataList;
    }

    public DetailLink getDetailLink(Context context) {
        return detailLink;
    }
}
