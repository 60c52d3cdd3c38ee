/*
 * Reconciles per-workout action replacement maps from a remote and a local JSON snapshot, and
 * rewrites the edited day plans in a merged JSON to match. mergeWorkoutJson first builds one
 * exercise lookup from WorkoutHelper plus ActionReplacePlanner scores. Then, for each fixed
 * workout id, it reads both replace maps with readLevelMap, combines them by time in
 * mergeLevelMaps, and hands the result to applyEditsToList for every edited-day key of that
 * workout. applyEditsToList swaps matching actions, saves changed plans through WorkoutHelper and
 * the edited-plan prefs, and writes the list back. The merged map is then stored in mergedJson and
 * in ReplaceActionPref.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.WorkoutPlanEditorKt;
import com.cylalor.workouthelper.vo.ActionListVo;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionConverter;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ActionPlanUtils;
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.EditedWorkoutPrefV2;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReplaceActionPref;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges the action replace maps of remote and local data into the merged JSON
 * and applies them to the edited workout plans.
 */
public final class EditedWorkoutMerger {

    /**
     * Joined with a workout id to form that workout's replace-map key, e.g. 126 gives
     * "replace_map_126". The same key is read from remote and local JSON and written to merged
     * JSON.
     */
    private static final String REPLACE_MAP_KEY_PREFIX = "replace_map_";
    /**
     * Only these workout ids have their replace maps merged, and each id selects which edited-day
     * keys are rewritten.
     */
    private final Long[] editedLevelIds = new Long[]{126L, 127L, 128L, 129L};

    /**
     * Running maximum that treats null as no value yet: maxLong(null, 5) is 5, maxLong(7L, 5) is
     * 7, maxLong(3L, 5) is 5.
     */
    private Long maxLong(Long a, long b) {
        if (a == null || a < b) {
            return b;
        }
        return a;
    }

    private Map<Integer, ReplaceActionPref.ReplaceActionEntry> readLevelMap(JSONObject json,
                                                                            Type mapType,
                                                                            Gson gson,
                                                                            String key) {
        // A missing key falls back to "{}", so an absent map parses as empty instead of failing.
        String raw = json.optString(key, "{}");
        return gson.fromJson(raw, mapType);
    }

    /**
     * Merges the same level across local/remote into one map.
     * Entries are applied oldest first; an earlier replacement whose target is replaced again
     * is redirected to the later one.
    */
    private Map<Integer, ReplaceActionPref.ReplaceActionEntry> mergeLevelMaps(
            Map<Integer, ReplaceActionPref.ReplaceActionEntry> localMap,
            Map<Integer, ReplaceActionPref.ReplaceActionEntry> remoteMap
    ) {
        // Insertion-ordered, so overwriting an existing key keeps its position and only changes
        // its value.
        Map<Integer, ReplaceActionPref.ReplaceActionEntry> result = new LinkedHashMap<>();
        List<Pair<Integer, ReplaceActionPref.ReplaceActionEntry>> tempList = new ArrayList<>();
        if (!localMap.isEmpty()) {
            tempList.addAll(MapsKt.toList(localMap));
        }
        // Local entries go in before remote ones, and Kotlin's sortWith is stable. With equal
        // times a remote entry for the same old id is therefore applied later and wins.
        if (!remoteMap.isEmpty()) {
            tempList.addAll(MapsKt.toList(remoteMap));
        }
        if (tempList.size() == 0) {
            return result;
        }
        if (tempList.size() > 1) {
            CollectionsKt.sortWith(tempList, new PairValueComparator<>());
        }
        for (Pair<Integer, ReplaceActionPref.ReplaceActionEntry> item : tempList) {
            Integer oldActionId = item.getFirst();
            ReplaceActionPref.ReplaceActionEntry v = item.getSecond();
            // Any earlier replacement whose target is this entry's old id is redirected to this
            // entry. Example: 1→2 at time 10, then 2→3 at time 20, gives {1:→3, 2:→3}, both
            // holding the time-20 entry. Overwriting a value during keySet iteration is not a
            // structural change.
            for (Integer tempKey : result.keySet()) {
                ReplaceActionPref.ReplaceActionEntry oldEntry = result.get(tempKey);
                assert oldEntry != null;
                if (oldEntry.getNewActionId() == oldActionId) {
                    result.put(tempKey, v);
                }
            }
            // Entries arrive in time order, so a later entry for the same old id overwrites the
            // earlier one.
            result.put(oldActionId, v);
        }
        return result;
    }

    /**
     * Replace in list and adjust time.
     */
    private void replaceActionInList(HashMap<Integer, ExerciseVo> exerciseVoMap,
                                     int newActionId,
                                     long workoutId,
                                     int oldActionId,
                                     List<ActionListVo> listVoList,
                                     int i) {
        // Both ids must be present in exerciseVoMap. The old entry is rebuilt from the map rather
        // than taken from the list, and ActionPlanUtils.adjustActionTime receives both entries
        // before the new one is stored at index i.
        ExerciseVo exerciseVo = exerciseVoMap.get(newActionId);
        ActionConverter.ActionConverterHelper helper = ActionConverter.Companion;
        assert exerciseVo != null;
        ActionListVo newActionListVo = helper.toActionListVo(exerciseVo, workoutId);
        ExerciseVo oldExerciseVo = exerciseVoMap.get(oldActionId);
        assert oldExerciseVo != null;
        ActionListVo oldActionListVo = helper.toActionListVo(oldExerciseVo, workoutId);
        ActionPlanUtils.adjustActionTime(oldActionListVo, newActionListVo);
        listVoList.set(i, newActionListVo);
    }

    /**
     * Apply edit map to one day's plan, save to WorkoutHelper and prefs, put back into mergedJson.
     */
    private void applyEditsToList(String editedKey,
                                  long workoutId,
                                  int day,
                                  Map<Integer, ReplaceActionPref.ReplaceActionEntry> replaceMap,
                                  HashMap<Integer, ExerciseVo> exerciseVoMap,
                                  JSONObject mergedJson,
                                  boolean isV2) throws JSONException {
        Gson gsonBuilder = (new GsonBuilder()).create();
        Type typeOfDataList = new ActionListType().getType();
        // The day's list is stored in mergedJson as a JSON string under editedKey. A missing key
        // parses as an empty list, so nothing is replaced or saved.
        String mergedMapJson = mergedJson.optString(editedKey, "[]");
        List<ActionListVo> listVo =
                gsonBuilder.fromJson(mergedMapJson, typeOfDataList);
        Long maxA = null;
        boolean needReSaveEdition = false;
        for (Map.Entry<Integer, ReplaceActionPref.ReplaceActionEntry> entry : replaceMap.entrySet()) {
            int oldActionId = entry.getKey();
            ReplaceActionPref.ReplaceActionEntry replaceActionEntry = entry.getValue();
            for (int i = 0, size = listVo.size(); i < size; i++) {
                ActionListVo old = listVo.get(i);
                if (old.actionId == oldActionId) {
                    this.replaceActionInList(exerciseVoMap, replaceActionEntry.getNewActionId(), workoutId,
                            oldActionId, listVo, i);
                    needReSaveEdition = true;
                    // maxA ends as the latest time among the entries that actually matched. It
                    // stays null only when nothing matched, and in that case it is never used.
                    maxA = maxLong(maxA, replaceActionEntry.getTime());
                }
            }
        }
        // Plans and times are saved only when something changed, but the list is re-serialized
        // into mergedJson either way.
        if (needReSaveEdition) {
            if (isV2) {
                WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
                WorkoutPlanEditorKt.saveEditedWorkoutPlan(workoutHelper, workoutId, day, listVo);
                EditedWorkoutPrefV2.INSTANCE.updateCustomPlanTimeV2(workoutId, day, maxA);
                if (!DebugUtils.isDebug()) {
                    // When DebugUtils.isDebug() is false, the V2 path removes a cached file named
                    // after the one-based day; day 0 gives "D1_origin.json".
                    File f1 = new File(ReplaceConfig.getContext().getExternalCacheDir(),
                            "D" + (day + 1) + "_origin.json");
                    f1.delete();
                }
            } else {
                WorkoutHelper workoutHelper = WorkoutHelper.getInstance();
                WorkoutPlanEditorKt.saveEditedWorkoutPlan(workoutHelper, workoutId, day, listVo);
                EditedWorkoutPref.INSTANCE.updateCustomPlanTime(workoutId, day, maxA);
            }
        }
        String editListJson = gsonBuilder.toJson(listVo, typeOfDataList);
        // Written back as a JSON string, matching how optString read it above.
        mergedJson.put(editedKey, editListJson);
    }

    public void mergeWorkoutJson(JSONObject remoteJson,
                                   JSONObject localJson,
                                   JSONObject mergedJson) throws JSONException {
        Type mapType = new LevelMapType().getType();
        Gson gsonBuilder = (new GsonBuilder()).create();
        // Wrapping the result in a new HashMap keeps the entries added below out of the map that
        // WorkoutHelper returned.
        HashMap<Integer, ExerciseVo> exerciseMapAll =
                new HashMap<>(WorkoutHelper.getInstance().getExerciseMap(ReplaceConfig.getContext()));
        Map<String, ActionScore> actionScores =
                new ActionReplacePlanner(ReplaceConfig.getContext()).getActionScores();
        ArrayList<ExerciseVo> exerciseVoList =
                new ArrayList<>(actionScores.size());
        // Score keys are parsed as integers, so a non-numeric key throws NumberFormatException.
        // Each score yields a minimal ExerciseVo with only id, group action list, alternation and
        // unit set.
        for (Map.Entry<String, ActionScore> entry : actionScores.entrySet()) {
            ExerciseVo vo = new ExerciseVo();
            vo.id = Integer.parseInt(entry.getKey());
            vo.groupActionList = entry.getValue().getGroupActionList();
            vo.alternation = entry.getValue().getAlternation();
            vo.unit = entry.getValue().getUnit();
            exerciseVoList.add(vo);
        }
        // Exercises already known to WorkoutHelper take precedence; score-derived ones only fill
        // missing ids.
        for (ExerciseVo vo : exerciseVoList) {
            if (exerciseMapAll.containsKey(vo.id)) {
                continue;
            }
            exerciseMapAll.put(vo.id, vo);
        }
        Type mapType2 = new EditedWorkoutMapType().getType();
        // Only the key sets are used. Each key names one edited day of one workout and is decoded
        // by ActionPlanUtils.parseDayAndId.
        Set<String> usedEditedWorkoutV1 = gsonBuilder
                .<Map<String, Long>>fromJson(mergedJson.optString("edited_workout_map", "{}"), mapType2)
                .keySet();
        Set<String> usedEditedWorkoutV2 = gsonBuilder
                .<Map<String, Long>>fromJson(mergedJson.optString("edited_workout_map_v2", "{}"), mapType2)
                .keySet();
        for (Long workoutId : editedLevelIds) {
            String replaceMapName4 = REPLACE_MAP_KEY_PREFIX + workoutId;
            // Remote goes into editMap1 and local into editMap2, and mergeLevelMaps takes local
            // first.
            Map<Integer, ReplaceActionPref.ReplaceActionEntry> editMap1 =
                    readLevelMap(remoteJson, mapType, gsonBuilder, replaceMapName4);
            Map<Integer, ReplaceActionPref.ReplaceActionEntry> editMap2 =
                    readLevelMap(localJson, mapType, gsonBuilder, replaceMapName4);
            Map<Integer, ReplaceActionPref.ReplaceActionEntry> editMap3 =
                    mergeLevelMaps(editMap2, editMap1);
            // Keys are parsed again for every workout id, and only the current workout's keys are
            // rewritten. V1 keys use the older pref path; V2 keys use the V2 path with cache
            // deletion.
            for (String editedKey : usedEditedWorkoutV1) {
                Pair<Long, Integer> parseResult = ActionPlanUtils.parseDayAndId(editedKey);
                long editWorkoutId = parseResult.getFirst();
                int day = parseResult.getSecond();
                if (editWorkoutId == workoutId) {
                    this.applyEditsToList(editedKey, editWorkoutId, day, editMap3,
                            exerciseMapAll, mergedJson, false);
                }
            }
            for (String editedKey : usedEditedWorkoutV2) {
                Pair<Long, Integer> parseResult = ActionPlanUtils.parseDayAndId(editedKey);
                long editWorkoutId = parseResult.getFirst();
                int day = parseResult.getSecond();
                if (editWorkoutId == workoutId) {
                    this.applyEditsToList(editedKey, editWorkoutId, day, editMap3,
                            exerciseMapAll, mergedJson, true);
                }
            }
            // Written only after the days are rewritten, into both mergedJson and this workout's
            // ReplaceActionPref, even when the map is empty.
            String editMap4 = gsonBuilder.toJson(editMap3, mapType);
            mergedJson.put(replaceMapName4, editMap4);
            ReplaceActionPref replaceActionPref = new ReplaceActionPref(workoutId);
            replaceActionPref.setActionReplaceMapJson(editMap4);
        }
    }
}
