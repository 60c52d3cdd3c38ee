/*
 * Merges edited-workout data from a remote and a local JSON object into a third. Each side holds a
 * key-to-number map, stored as a JSON string under "edited_workout_map_v2", plus one workout JSON
 * string per key. Local entries are kept unless the remote has a larger number for the same key or
 * has a key the local lacks. Each remote entry taken is saved through EditedWorkout and its key is
 * marked with EditedWorkoutPrefV2. The merged map and every chosen workout string are then written
 * into the merged object.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkout;
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPrefV2;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkoutMapMerger2 {
   public final void mergeWorkoutJson(JSONObject remoteJson, JSONObject localJson, JSONObject mergedJson) throws JSONException {
      Type type = new WorkoutMapTypeToken().getType();
      com.google.gson.Gson mapper = new com.google.gson.GsonBuilder().create();
      // A missing map string falls back to "{}", which parses to an empty map.
      Map remoteMap = (Map)mapper.fromJson(remoteJson.optString("edited_workout_map_v2", "{}"), type);
      Map localMap = (Map)mapper.fromJson(localJson.optString("edited_workout_map_v2", "{}"), type);
      Map mergedMap = new LinkedHashMap<>();
      Map workoutJsonMap = new LinkedHashMap<>();
      // Local entries go in first, so local keys keep their order in the LinkedHashMap and new
      // remote keys follow them.
      mergedMap.putAll(localMap);
      for(String key : (Set<String>)localMap.keySet()) {
         String localWorkout = localJson.optString(key, "[]");
         workoutJsonMap.put(key, localWorkout);
      }
      for(String key : (Set<String>)remoteMap.keySet()) {
         if(mergedMap.containsKey(key)) {
            Object localValue = Objects.requireNonNull(mergedMap.get(key));
            long localTime = ((Number)localValue).longValue();
            Object remoteValue = Objects.requireNonNull(remoteMap.get(key));
            // Strict comparison, so on equal numbers the local entry and its workout string are
            // kept. For example, local 100 and remote 200 for "w_5_2" take the remote side, with
            // workoutId 5 and day 2.
            if(localTime < ((Number)remoteValue).longValue()) {
               Object newerValue = Objects.requireNonNull(remoteMap.get(key));
               mergedMap.put(key, newerValue);
               String remoteWorkout = remoteJson.optString(key, "[]");
               workoutJsonMap.put(key, remoteWorkout);
               // Keys end in "_<id>_<day>".
               List parts = kotlin.text.StringsKt.split(key, new String[]{"_"}, false, 0);
               // A key with fewer than two parts, or with non-numeric last parts, throws here.
               long workoutId = Long.parseLong((String)parts.get(parts.size() - 2));
               int day = Integer.parseInt((String)parts.get(parts.size() - 1));
               EditedWorkout editedWorkout = new EditedWorkout(workoutId, day);
               Object workoutJson = Objects.requireNonNull(workoutJsonMap.get(key));
               editedWorkout.save((String)workoutJson);
               EditedWorkoutPrefV2.INSTANCE.markEditedKey(key);
               if(!CacheSettings.keepsOriginFiles()) {
                  // day is increased before the name is built, so day 2 deletes "D3_origin.json"
                  // from the external cache directory.
                  day++;
                  new File(ReplaceConfig.get().getExternalCacheDir(), "D" + day + "_origin.json").delete();
               }
            }
            continue;
         }
         // A remote key that the local map lacks is always taken; this branch saves and marks it
         // but deletes no cache file.
         Object remoteValue = Objects.requireNonNull(remoteMap.get(key));
         mergedMap.put(key, remoteValue);
         String remoteWorkout = remoteJson.optString(key, "[]");
         workoutJsonMap.put(key, remoteWorkout);
         List parts = kotlin.text.StringsKt.split(key, new String[]{"_"}, false, 0);
         long workoutId = Long.parseLong((String)parts.get(parts.size() - 2));
         int day = Integer.parseInt((String)parts.get(parts.size() - 1));
         EditedWorkout editedWorkout = new EditedWorkout(workoutId, day);
         Object workoutJson = Objects.requireNonNull(workoutJsonMap.get(key));
         editedWorkout.save((String)workoutJson);
         EditedWorkoutPrefV2.INSTANCE.markEditedKey(key);
      }
      mergedJson.put("edited_workout_map_v2", mapper.toJson(mergedMap, type));
      // Every key in the merged map, local or remote, is written with its chosen workout string.
      for(Map.Entry entry : (Set<Map.Entry>)workoutJsonMap.entrySet()) {
         mergedJson.put((String)entry.getKey(), (String)entry.getValue());
      }
   }
}
