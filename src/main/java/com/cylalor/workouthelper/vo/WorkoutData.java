/*
 * Bundles a workout id with its ordered list of action steps and two Integer-keyed maps, one of
 * ActionAnimation and one of ExerciseVo. The constructor stores the references it is given, and
 * the getters, including the aliases below, hand back those same objects.
 */
package com.cylalor.workouthelper.vo;

import com.zj.lib.guidetips.ExerciseVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WorkoutData implements Serializable {

    private long workoutId;
    private List<ActionListVo> actions;
    private Map<Integer, ActionAnimation> frameMap;
    private Map<Integer, ExerciseVo> exerciseMap;

    public WorkoutData(long workoutId, List<ActionListVo> mActionListVoList, Map<Integer, ActionAnimation> mFrameMap, Map<Integer, ExerciseVo> mExerciseVoList) {
        this.workoutId = workoutId;
        this.actions = mActionListVoList;
        this.frameMap = mFrameMap;
        this.exerciseMap = mExerciseVoList;
    }

    /**
     * Keeps the workout id and shares the same two map instances with the new object. A change
     * made to a map through either object therefore shows in both, while the action lists stay
     * separate.
     */
    public WorkoutData withActions(List<ActionListVo> actions) {

        return new WorkoutData(workoutId, actions, this.frameMap, this.exerciseMap);
    }

    public Map<Integer, ActionAnimation> getFrameMap() {
        return frameMap;
    }

    public List<ActionListVo> getActions() {
        return actions;
    }

    public Map<Integer, ExerciseVo> getExerciseMap() {
        return exerciseMap;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    // The same data under the names the WorkoutVo callers use (WorkoutVo is this class, see
    // WorkoutVo.kt).

    public List<ActionListVo> getDataList() {
        return actions;
    }

    public Map<Integer, ActionAnimation> getActionFramesMap() {
        return frameMap;
    }

    public Map<Integer, ExerciseVo> getExerciseVoMap() {
        return exerciseMap;
    }

    /**
     * Behaves exactly like withActions: same id, same shared maps, new list.
     */
    public WorkoutData copy(List<ActionListVo> actions) {
        return withActions(actions);
    }
}
