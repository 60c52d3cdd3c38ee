package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The workouts that ship with the app, as given in WorkoutConfig: workout id to its days (each an
 * ActionGroup). Callers get copies, so editing a day never changes the shipped plan.
 */
public final class NativeWorkoutHelper {
    private static final Map<Long, List<ActionGroup>> workouts = new HashMap<>();

    private NativeWorkoutHelper() {}

    public static synchronized void init(Map<Long, List<ActionGroup>> nativeWorkouts) {
        workouts.clear();
        if (nativeWorkouts != null) {
            workouts.putAll(nativeWorkouts);
        }
    }

    public static synchronized boolean isNativeWorkout(long workoutId) {
        return workouts.containsKey(workoutId);
    }

    /** Saved natively: shipped with at least one day. */
    public static synchronized boolean hasWorkout(long workoutId) {
        List<ActionGroup> days = workouts.get(workoutId);
        return days != null && !days.isEmpty();
    }

    /**
     * The days of the workout, copied; null when the workout is not a native one. The shipped days
     * carry no rounds, so hasRounds changes nothing here.
     */
    public static synchronized List<ActionGroup> getActionGroups(Context context, long workoutId, boolean hasRounds) {
        List<ActionGroup> days = workouts.get(workoutId);
        if (days == null) {
            return null;
        }
        return copy(days);
    }

    public static ArrayList<ActionGroup> getActions(Context context, long workoutId, boolean hasRounds) {
        List<ActionGroup> groups = getActionGroups(context, workoutId, hasRounds);
        return groups == null ? new ArrayList<>() : new ArrayList<>(groups);
    }

    static ArrayList<ActionGroup> copy(List<ActionGroup> days) {
        ArrayList<ActionGroup> result = new ArrayList<>();
        for (ActionGroup day : days) {
            if (day == null) {
                result.add(null);
                continue;
            }
            ActionGroup group = new ActionGroup();
            group.name = day.name;
            for (ActionListVo item : day.actions) {
                if (item == null) {
                    continue;
                }
                ActionListVo vo = new ActionListVo();
                vo.unit = item.unit;
                vo.srcActionId = item.srcActionId;
                vo.actionId = item.actionId;
                vo.time = item.time;
                vo.rest = item.rest;
                group.actions.add(vo);
            }
            result.add(group);
        }
        return result;
    }

    /**
     * Adds the app's own workouts named in its WorkoutHelperConfig (BaseApp: id to a resource name
     * under "action_pl/"): each asset is a JSON array of days, ActionGroup {"name", "actions"}.
     * A workout already given in WorkoutConfig, or an asset that is missing, is skipped.
     */
    public static synchronized void addShippedWorkouts(Context context, com.cylalor.workouthelper.utils.WorkoutHelperConfig config) {
        if (config == null) {
            return;
        }
        for (Long workoutId : config.getCustomWorkouts().keySet()) {
            if (workouts.containsKey(workoutId)) {
                continue;
            }
            try (java.io.InputStream in = context.getAssets().open(config.getWorkoutPath(workoutId))) {
                String text = new String(in.readAllBytes(), "UTF-8");
                ActionGroup[] days = new com.google.gson.Gson().fromJson(text, ActionGroup[].class);
                if (days != null) {
                    workouts.put(workoutId, new ArrayList<>(java.util.Arrays.asList(days)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
