package com.cylalor.workouthelper;

import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.List;

import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp;

public final class WorkoutPlanEditorKt {
   /**
    * Stores the edited actions for this workout and day count through EditedWorkoutPlanSp.
    */
   public static final void saveEditedWorkoutPlan(WorkoutHelper $this$saveEditedWorkoutPlan, long workoutId, int days, List<? extends ActionListVo> actions) {
      EditedWorkoutPlanSp del = new EditedWorkoutPlanSp(workoutId, days);
      del.savePlanActions((List<ActionListVo>) actions);
   }
}
