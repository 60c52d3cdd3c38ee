package com.cylalor.workouthelper;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

import unnamed.WorkoutPlanStore;

public final class WorkoutPlanEditorKt {
   /**
    * Stores the edited actions for this workout and day count through WorkoutPlanStore.
    */
   public static final void saveEditedWorkoutPlan(WorkoutHelper $this$saveEditedWorkoutPlan, long workoutId, int days, List<? extends ActionListVo> actions) {
      WorkoutPlanStore del = new WorkoutPlanStore(workoutId, days);
      del.saveActions(actions);
   }
}
