/*
 * Merges edited-workout records from a remote and a local JSON object into a third object. Each
 * side stores, under edited_workout_map, a JSON string that maps keys to long values. Each key's
 * workout JSON is kept as a top-level string field. Local entries are copied first, and a remote
 * entry replaces one only when its value is larger or the key is absent locally. Every remote
 * entry taken is also built into an EditedWorkout and marked through EditedWorkoutPref, and
 * finally the merged map and each key's JSON string are written into mergedJson.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPref;

public final class WorkoutMapMerger {
    public final void mergeJson(JSONObject remoteJson, JSONObject localJson, JSONObject mergedJson) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteJson, "remoteJson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localJson, "localJson");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mergedJson, "mergedJson");

        // One type serves both for parsing the two maps and for writing the merged map back.
        Type type = new MapTypeToken().getType();
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder().create();

        // A missing field defaults to "{}", which parses to an empty map.
        String remoteMapRaw = remoteJson.optString("edited_workout_map", "{}");
        String localMapRaw = localJson.optString("edited_workout_map", "{}");
        Map<String, Long> remoteMap = (Map) gson.fromJson(remoteMapRaw, type);
        Map<String, Long> localMap = (Map) gson.fromJson(localMapRaw, type);

        // Insertion order keeps the local keys first, followed by the remote-only keys, in the
        // written output.
        Map<String, Long> mergedEditedMap = new LinkedHashMap<>();
        Map<String, String> mergedEditedJsonMap = new LinkedHashMap<>();

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localMap, "localMap");
        mergedEditedMap.putAll(localMap);
        for (String key : localMap.keySet()) {
            // A key without its own field gets "[]".
            String jsonValue = localJson.optString(key, "[]");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonValue, "localJson.optString(key, \"[]\")");
            mergedEditedJsonMap.put(key, jsonValue);
        }

        // Remote entries win when they are newer or missing locally
        for (String key : remoteMap.keySet()) {
            if (mergedEditedMap.containsKey(key)) {
                Long local = mergedEditedMap.get(key);
                kotlin.jvm.internal.Intrinsics.checkNotNull(local);
                long localValue = local.longValue();
                Long remote = remoteMap.get(key);
                kotlin.jvm.internal.Intrinsics.checkNotNull(remote);
                // Ties keep the local entry: a local 100 against a remote 100 stays local, while a
                // remote 150 wins. Map values must not be JSON null, or these checks throw.
                if (localValue < remote.longValue()) {
                    Long remoteTime = remoteMap.get(key);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(remoteTime);
                    mergedEditedMap.put(key, remoteTime);

                    String jsonValue = remoteJson.optString(key, "[]");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonValue, "remoteJson.optString(key, \"[]\")");
                    mergedEditedJsonMap.put(key, jsonValue);

                    // The last two parts of the key must be numbers. For example, x_12_3 splits
                    // into x, 12 and 3, giving an EditedWorkout built from 12 and 3. Fewer parts,
                    // or parts that are not numeric, throw.
                    List<String> parts = kotlin.text.StringsKt.split(key, new String[]{"_"}, false, 0);
                    EditedWorkout workout = new EditedWorkout(Long.parseLong(parts.get(parts.size() - 2)), Integer.parseInt(parts.get(parts.size() - 1)));
                    String serialized = mergedEditedJsonMap.get(key);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(serialized);
                    workout.setJson(serialized);
                    EditedWorkoutPref.INSTANCE.markEditedKey(key);
                }
            } else {
                // The key is absent locally, so the remote entry is taken whatever its value.
                Long remoteTime = remoteMap.get(key);
                kotlin.jvm.internal.Intrinsics.checkNotNull(remoteTime);
                mergedEditedMap.put(key, remoteTime);

                String jsonValue = remoteJson.optString(key, "[]");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonValue, "remoteJson.optString(key, \"[]\")");
                mergedEditedJsonMap.put(key, jsonValue);

                List<String> parts = kotlin.text.StringsKt.split(key, new String[]{"_"}, false, 0);
                EditedWorkout workout = new EditedWorkout(Long.parseLong(parts.get(parts.size() - 2)), Integer.parseInt(parts.get(parts.size() - 1)));
                String serialized = mergedEditedJsonMap.get(key);
                kotlin.jvm.internal.Intrinsics.checkNotNull(serialized);
                workout.setJson(serialized);
                EditedWorkoutPref.INSTANCE.markEditedKey(key);
            }
        }

        // The merged map is written back as a JSON string, and each workout value is written as
        // the string it was read as, not as parsed JSON.
        mergedJson.put("edited_workout_map", gson.toJson(mergedEditedMap, type));
        for (Map.Entry<String, String> entry : mergedEditedJsonMap.entrySet()) {
            mergedJson.put(entry.getKey(), entry.getValue());
        }
    }
}
