/*
 * Merges two JSON workout lists, stored under "history" or "disHistory", into one JSON array
 * string. As a side effect it writes changes to WorkoutDatabase. Each list is parsed into a map
 * keyed by end time, so entries with the same end time count as the same workout. The merge keeps
 * every workout from the first input and adds the second's unseen ones. It also copies a positive
 * state from the second input onto the matching first-input workout.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.vo.TdWorkout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutHistoryManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static WorkoutHistoryManager instance;

    private WorkoutHistoryManager() {
        new ArrayList<>();
    }

    public static WorkoutHistoryManager getInstance() {
        if (instance == null) {
            instance = new WorkoutHistoryManager();
        }
        return instance;
    }

    private Map<Long, TdWorkout> parseHistory(JSONObject json) {
        return parseWorkouts(json, "history");
    }

    private Map<Long, TdWorkout> parseDisHistory(JSONObject json) {
        return parseWorkouts(json, "disHistory");
    }

    /**
     * A null object, or a missing or empty value under key, gives an empty map, and non-object
     * array entries are skipped. If the text is not a JSON array, the JSONException is printed and
     * the map comes back empty.
     */
    private Map<Long, TdWorkout> parseWorkouts(JSONObject json, String key) {
        if (json == null) {
            return new HashMap<>();
        }

        Map<Long, TdWorkout> workouts = new HashMap<>();
        String data = json.optString(key);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj == null) continue;
                    TdWorkout workout = new TdWorkout();
                    workout.setDataByJson(obj);
                    // Workouts with the same end time collapse to the last one. For example, end
                    // times 100, 200, 100 leave two entries, and the third workout replaces the
                    // first.
                    workouts.put(workout.getEndTime(), workout);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return workouts;
    }

    public String mergeHistory(Context context, JSONObject json1, JSONObject json2) {
        try {
            Map<Long, TdWorkout> history1 = parseHistory(json1);
            Map<Long, TdWorkout> history2 = parseHistory(json2);
            // Starts as a copy of the first history and holds the same objects, so state changes
            // made on w1 below appear in the serialized result.
            Map<Long, TdWorkout> merged = new HashMap<>(history1);

            for (Map.Entry<Long, TdWorkout> entry : history2.entrySet()) {
                if (merged.containsKey(entry.getKey())) {
                    TdWorkout w2 = history2.get(entry.getKey());
                    TdWorkout w1 = history1.get(entry.getKey());
                    // The second input's state overwrites the first's only when it is above 0. For
                    // example, 0 then 1 gives 1, while 1 then 0 keeps 1.
                    if (w2.getState() > 0) {
                        w1.setState(w2.getState());
                    }
                } else {
                    merged.put(entry.getKey(), entry.getValue());
                }
            }

            // Runs after the state merge, so a state of 1 copied from the second input also
            // triggers hideWorkout in syncWorkouts.
            syncWorkouts(context, history1, history2);

            JSONArray array = new JSONArray();
            // HashMap order is unspecified, so the output array is not sorted by end time.
            for (Long key : merged.keySet()) {
                TdWorkout workout = merged.get(key);
                if (workout != null) {
                    array.put(workout.toJson());
                }
            }
            return array.toString();
        } catch (Exception e) {
            // Any failure, including one from the database calls in syncWorkouts, returns an empty
            // string instead of partial JSON.
            e.printStackTrace();
            return "";
        }
    }

    public String mergeDisHistory(Context context, JSONObject json1, JSONObject json2) {
        try {
            // Same steps as mergeHistory, applied to the "disHistory" lists.
            Map<Long, TdWorkout> dis1 = parseDisHistory(json1);
            Map<Long, TdWorkout> dis2 = parseDisHistory(json2);
            Map<Long, TdWorkout> merged = new HashMap<>(dis1);

            for (Map.Entry<Long, TdWorkout> entry : dis2.entrySet()) {
                if (merged.containsKey(entry.getKey())) {
                    TdWorkout w2 = dis2.get(entry.getKey());
                    TdWorkout w1 = dis1.get(entry.getKey());
                    if (w2.getState() > 0) {
                        w1.setState(w2.getState());
                    }
                } else {
                    merged.put(entry.getKey(), entry.getValue());
                }
            }

            syncWorkouts(context, dis1, dis2);

            JSONArray array = new JSONArray();
            for (Long key : merged.keySet()) {
                TdWorkout workout = merged.get(key);
                if (workout != null) {
                    array.put(workout.toJson());
                }
            }
            return array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void syncWorkouts(Context context, Map<Long, TdWorkout> local, Map<Long, TdWorkout> remote) {
        // For each first-input workout whose end time the second input lacks, the id is set to -1
        // and the workout is saved. When both inputs have that end time and the first's state is
        // 1, the second input's workout is hidden by its id.
        if (local == null || remote == null) return;

        for (Long endTime : local.keySet()) {
            TdWorkout localW = local.get(endTime);
            if (!remote.containsKey(endTime)) {
                localW.setId(-1);
                WorkoutDatabase.saveWorkout(context, localW);
            } else {
                TdWorkout remoteW = remote.get(endTime);
                if (localW.getState() == 1) {
                    WorkoutDatabase.hideWorkout(context, remoteW.getId());
                }
            }
        }
    }
}
