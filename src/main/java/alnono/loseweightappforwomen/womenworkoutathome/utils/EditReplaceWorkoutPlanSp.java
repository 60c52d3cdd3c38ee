/*
 * Stores, for each workout, a JSON map from an original action id to a ReplaceEntry that holds the
 * replacement exercise id and the time of the swap. saveReplace adds entries by reading the map,
 * changing it and writing it back. Companion.replaceWorkoutActions loads the map for a workout's
 * id and first checks whether any action in the workout has an entry. If one does, it swaps each
 * matched ActionListVo in place for one built from the cached exercise. It then updates the
 * workout's exercise and action-frame maps and returns the same WorkoutData it was given.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.HashMap;
import java.util.Map;

import exercise.ExerciseDataCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import com.cylalor.kotpref.PrefModel;

import strings.StringDecoder;

public final class EditReplaceWorkoutPlanSp extends PrefModel {
    private final long workoutId;
    private final String prefKey;

    private final ReadWriteProperty replaceMapJson;

    static final KProperty<Object>[] delegates = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(EditReplaceWorkoutPlanSp.class,
                    StringDecoder.decode("EmMAaR1uO2UebAZjA00OcC1zXm4=", "testflag"),
                    StringDecoder.decode("FGUAQRF0AG8AUgJwCmEMZSphQUpBbzEoXUwPYQVhW2wSbhMvIXQbaQBnOw==", "testflag"),
                    0))
    };

    public static final Companion Companion = new Companion(null);

    public EditReplaceWorkoutPlanSp(long workoutId) {
        super(null, null, 3, null);
        this.workoutId = workoutId;
        // The preference name depends only on the workout id, so each workout has one replacement
        // map for all its days.
        prefKey = StringDecoder.decode("F2kHbBtrDF8cZRdsB2MKXwZjRWldbl8=", "testflag") + workoutId;
        replaceMapJson = PrefModel.stringPref(this,
                "",
                StringDecoder.decode("AWUEbBNjDF8PYxNpCW4wbQZw", "testflag"),
                false,
                false, 12,
                null);
    }

    public final String getReplaceMapJson() {
        return (String) replaceMapJson.getValue(this, delegates[0]);
    }

    /**
     * Returns a mutable HashMap, because saveReplace adds to it before writing it back. "" or
     * unparsable text gives a new empty map. The JSON object keys are strings, and Gson turns them
     * into Integer keys through the TypeToken.
     */
    public final HashMap<Integer, ReplaceEntry> getReplaceMap() {
        String json = getReplaceMapJson();
        if (json.length() == 0) {
            return new HashMap<>();
        }

        try {
            return new Gson().fromJson(json, new TypeToken<HashMap<Integer, ReplaceEntry>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    public final void setReplaceMapJson(String value) {
        replaceMapJson.setValue(this, delegates[0], value);
    }

    @Override
    public String getPrefName() {
        return prefKey;
    }

    /**
     * The JSON field names are "b" and "a". Renaming them would stop data already saved from
     * loading into these fields. saveReplace sets the private fields directly.
     */
    public static final class ReplaceEntry {
        @SerializedName("b")
        private int exerciseId;
        @SerializedName("a")
        private long updateTime;

        public final long getUpdateTime() {
            return updateTime;
        }

        public final int getExerciseId() {
            return exerciseId;
        }
    }

    public static final int SIZE = 8;

    public static final class Companion {
        private Companion() {
        }

        public final WorkoutData replaceWorkoutActions(WorkoutData workoutVo) {
            HashMap<Integer, ReplaceEntry> replaceMap =
                    new EditReplaceWorkoutPlanSp(workoutVo.getWorkoutId()).getReplaceMap();
            // This first pass only finds out whether any action has a saved replacement. The cache
            // maps are copied only when at least one does.
            boolean changed = false;
            for (ActionListVo actionVo : workoutVo.getDataList()) {
                int i = actionVo.actionId;
                if (replaceMap.get(i) != null) {
                    changed = true;
                    break;
                }
            }

            if (changed) {
                ExerciseDataCache cache = ExerciseDataCache.INSTANCE;
                // Lookups go through copies of the cache's exercise and frame maps.
                Map<Integer, ExerciseVo> allExercises = new HashMap(cache.getExerciseVoMap());
                Map allActionFrames = new HashMap(cache.getActionFramesMap());

                // Swap every action that has a saved replacement for the chosen exercise
                int size = workoutVo.getDataList().size();
                // Loops by index because each matched action is replaced with set at the same
                // position, which keeps the order of the list.
                for (int i = 0; i < size; i++) {
                    ActionListVo actionVo = workoutVo.getDataList().get(i);
                    int actionId = actionVo.actionId;
                    if (replaceMap.get(actionId) != null) {
                        Integer exerciseId = null;
                        ReplaceEntry replaceEntry = replaceMap.get(actionId);
                        if (replaceEntry != null) {
                            exerciseId = replaceEntry.getExerciseId();
                        }
                        ExerciseVo targetExerciseVo = allExercises.get(exerciseId);

                        ActionConverter.ActionConverterHelper converter = ActionConverter.Companion;
                        // The saved replacement id must exist in the exercise cache. If it does
                        // not, this check throws and the whole call stops partway, with earlier
                        // actions already swapped.
                        Intrinsics.checkNotNull(targetExerciseVo);
                        ActionListVo newActionVo = converter.toActionListVo(targetExerciseVo, workoutVo.getWorkoutId());
                        Intrinsics.checkNotNull(actionVo);
                        // Receives the old and the new action before the new one goes into the
                        // list.
                        ActionPlanUtils.adjustActionTime(actionVo, newActionVo);
                        workoutVo.getDataList().set(i, newActionVo);

                        ExerciseVo targetExerciseVo2 = targetExerciseVo;

                        Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
                        // The new exercise and its frames are added only if the workout's exercise
                        // map already has an entry under the old action id. The old entry is left
                        // in place.
                        if (exerciseVoMap.get(actionId) != null) {
                            Intrinsics.checkNotNull(exerciseVoMap);
                            // Copy through Gson so the shared cached exercise is not modified
                            try {
                                Gson gson = new Gson();
                                String json = gson.toJson(targetExerciseVo2);
                                // If this copy throws, targetExerciseVo2 stays the cached object
                                // itself.
                                targetExerciseVo2 = gson.fromJson(json, ExerciseVo.class);
                            } catch (Exception ignored) {
                            }
                            exerciseVoMap.put(exerciseId, targetExerciseVo2);

                            ExerciseVo exerciseVo = exerciseVoMap.get(exerciseId);
                            Intrinsics.checkNotNull(exerciseVo);
                            // Gives the stored exercise the unit of the converted action.
                            exerciseVo.unit = newActionVo.unit;

                            Map actionFramesMap = workoutVo.getActionFramesMap();
                            // Frames come from the copied cache map by the new exercise id. If
                            // that id has no frames there, a null value is stored.
                            actionFramesMap.put(exerciseId, allActionFrames.get(exerciseId));
                        }
                    }
                }
            }

            return workoutVo;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /** Records that oldActionId is now done as newActionId in this plan, with the time of the swap. */
    public final void saveReplace(int oldActionId, int newActionId) {
        // A second save for the same oldActionId overwrites the first. For example,
        // saveReplace(12, 40) followed by saveReplace(12, 41) leaves 12 mapped to 41 with the
        // later time.
        HashMap<Integer, ReplaceEntry> map = getReplaceMap();
        ReplaceEntry entry = new ReplaceEntry();
        entry.exerciseId = newActionId;
        entry.updateTime = System.currentTimeMillis();
        map.put(oldActionId, entry);
        setReplaceMapJson(new Gson().toJson(map));
    }
}
