package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylalor.explore.ExploreData;
import com.cylalor.explore.ui.DisSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the search page (DisSearchActivity) shows and does, supplied by the app: the groups of
 * suggested items, the view of one item, and what a tap on a workout or a workout list opens.
 * The page makes one with its own activity (a constructor taking DisSearchActivity), loads its
 * groups through ExploreDataLoader, then calls search as the user types.
 */
public abstract class ExploreAdapter {

    protected DisSearchActivity mActivity;
    protected Map<Long, ExploreWorkout> mWorkoutDataMap;
    protected Map<Long, IntroParams> mWorkoutListDataMap;

    public ExploreAdapter(DisSearchActivity activity) {
        this.mActivity = activity;
    }

    /** The view of one item, its click included. */
    public abstract View addFlowItemView(Context context, ViewGroup parent, SearchItemConfig config);

    public abstract void clickWorkout(Context context, ExploreWorkout workoutData);

    public abstract void clickWorkoutList(Context context, IntroParams workoutListData);

    /** The groups of items the page suggests, in order. */
    public abstract ArrayList<ConfigGroup> getConfigGroupList(Context context);

    /** The workouts the page can find: the explore data's, with the app's own (nativeWorkoutDataMap) over them. */
    public Map<Long, ExploreWorkout> getWorkoutDataMap(Context context, Map<Long, ExploreWorkout> nativeWorkoutDataMap) {
        mWorkoutDataMap = ExploreData.getWorkoutMap(context, nativeWorkoutDataMap);
        return mWorkoutDataMap;
    }

    /** The workout lists the page can find, built from mWorkoutDataMap. */
    public Map<Long, IntroParams> getWorkoutListDataMap(Context context, Map<Long, IntroParams> nativeWorkoutListDataMap) {
        mWorkoutListDataMap = ExploreData.getWorkoutListMap(context, mWorkoutDataMap, nativeWorkoutListDataMap);
        return mWorkoutListDataMap;
    }

    /**
     * Items whose name contains the query (case ignored): first the workout lists, then the
     * workouts. An empty query finds nothing.
     */
    public List<SearchItemConfig> search(String query) {
        List<SearchItemConfig> result = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) {
            return result;
        }
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (mWorkoutListDataMap != null) {
            for (IntroParams list : mWorkoutListDataMap.values()) {
                String name = list.title != null ? list.title : list.name;
                if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) {
                    SearchItemConfig item = SearchItemConfig.forWorkoutList(list.id);
                    item.setWorkoutListData(list);
                    result.add(item);
                }
            }
        }
        if (mWorkoutDataMap != null) {
            for (ExploreWorkout workout : mWorkoutDataMap.values()) {
                String name = workout.getName();
                if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) {
                    SearchItemConfig item = SearchItemConfig.forWorkout(workout.getId());
                    item.setWorkoutData(workout);
                    result.add(item);
                }
            }
        }
        return result;
    }
}
