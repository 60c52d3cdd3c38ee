package com.cylalor.explore;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.cylalor.explore.module.DetailLink;

import unnamed.ExploreWorkout;
import unnamed.IntroParams;

/**
 * The explore data: workouts and workout lists, read from the plain JSON files shipped in the
 * assets folder named at ExploreManager.init ("workouts.json": an array of workouts;
 * "workout_lists.json": an array of lists, each naming its workouts by id). Read once per process;
 * each call hands out new maps, and the app's own (native) entries are added over the shipped ones.
 */
public final class ExploreData {

    public static final String WORKOUTS_FILE = "workouts.json";
    public static final String WORKOUT_LISTS_FILE = "workout_lists.json";

    private static Map<Long, ExploreWorkout> workouts;
    private static JSONArray workoutLists;

    private ExploreData() {
    }

    private static String folder() {
        String name = ExploreManager.getDefaultAssetName();
        return name == null ? "explore_default" : name;
    }

    private static String readAsset(Context context, String file) throws Exception {
        InputStream in = context.getAssets().open(folder() + "/" + file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static synchronized Map<Long, ExploreWorkout> shippedWorkouts(Context context) {
        if (workouts == null) {
            Map<Long, ExploreWorkout> map = new LinkedHashMap<>();
            try {
                ExploreWorkout[] list = new Gson().fromJson(readAsset(context, WORKOUTS_FILE), ExploreWorkout[].class);
                if (list != null) {
                    for (ExploreWorkout workout : list) {
                        map.put(workout.getId(), workout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            workouts = map;
        }
        return workouts;
    }

    private static synchronized JSONArray shippedLists(Context context) {
        if (workoutLists == null) {
            try {
                workoutLists = new JSONArray(readAsset(context, WORKOUT_LISTS_FILE));
            } catch (Exception e) {
                e.printStackTrace();
                workoutLists = new JSONArray();
            }
        }
        return workoutLists;
    }

    /** Whether the shipped data could be read and hold at least one workout. */
    public static boolean isAvailable(Context context) {
        return !shippedWorkouts(context).isEmpty();
    }

    /** Every workout by id: the shipped ones (copies), then nativeWorkouts over them. */
    public static Map<Long, ExploreWorkout> getWorkoutMap(Context context, Map<Long, ExploreWorkout> nativeWorkouts) {
        Map<Long, ExploreWorkout> result = new LinkedHashMap<>();
        for (Map.Entry<Long, ExploreWorkout> entry : shippedWorkouts(context).entrySet()) {
            ExploreWorkout copy = new ExploreWorkout();
            copy.copyFrom(entry.getValue());
            result.put(entry.getKey(), copy);
        }
        if (nativeWorkouts != null) {
            result.putAll(nativeWorkouts);
        }
        return result;
    }

    /**
     * Every workout list by id, its workouts taken from workoutMap in the order the list names
     * them (ids missing from workoutMap are left out), then nativeLists over them.
     */
    public static Map<Long, IntroParams> getWorkoutListMap(Context context, Map<Long, ExploreWorkout> workoutMap,
                                                          Map<Long, IntroParams> nativeLists) {
        if (workoutMap == null) {
            workoutMap = Collections.emptyMap();
        }
        Map<Long, IntroParams> result = new LinkedHashMap<>();
        JSONArray lists = shippedLists(context);
        for (int i = 0; i < lists.length(); i++) {
            JSONObject item = lists.optJSONObject(i);
            if (item == null) {
                continue;
            }
            IntroParams list = new IntroParams();
            list.id = item.optLong("id");
            list.moduleId = item.optLong("moduleId", list.id);
            list.name = item.optString("name", null);
            list.title = item.optString("title", list.name);
            list.subtitle = item.optString("subtitle", null);
            list.image = item.optString("image", null);
            JSONObject link = item.optJSONObject("detailLink");
            if (link != null) {
                list.detailLink = new DetailLink(link.optString("url", null), link.optString("url2", null));
            }
            JSONArray ids = item.optJSONArray("workouts");
            if (ids != null) {
                for (int j = 0; j < ids.length(); j++) {
                    ExploreWorkout workout = workoutMap.get(ids.optLong(j));
                    if (workout != null) {
                        list.workoutDataList.add(workout);
                    }
                }
            }
            result.put(list.id, list);
        }
        if (nativeLists != null) {
            result.putAll(nativeLists);
        }
        return result;
    }

    /** One workout (a copy), or null when the data hold none with this id. */
    public static ExploreWorkout getWorkout(Context context, long workoutId) {
        return getWorkoutMap(context, null).get(workoutId);
    }

    /** One workout list, or null when the data hold none with this id. */
    public static IntroParams getWorkoutList(Context context, long listId) {
        return getWorkoutListMap(context, getWorkoutMap(context, null), null).get(listId);
    }

    /** Ids of the workout lists that the explore page shows, in the data's order ("page": true). */
    public static java.util.List<Long> getPageListIds(Context context) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        JSONArray lists = shippedLists(context);
        for (int i = 0; i < lists.length(); i++) {
            JSONObject item = lists.optJSONObject(i);
            if (item != null && item.optBoolean("page", false)) {
                ids.add(item.optLong("id"));
            }
        }
        return ids;
    }
}
