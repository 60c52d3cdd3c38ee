package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.app.Activity
import com.cylalor.explore.util.ExploreUtils
import unnamed.ExerciseLevelHelper
import unnamed.WorkoutDataHelper
import unnamed.WorkoutVo

/**
 * Opens a plan from the second onboarding flow's plan card on the workout intro, as the first
 * flow's SetupProfileActivity does (CommonUtils.launchActionIntro): the plan's level, day, cover
 * and level icon are taken from its workout id.
 */
object WorkoutLauncher {
    fun launch(activity: Activity, workout: WorkoutVo, enterType: Int, source: String): Boolean {
        workout.type = 0
        workout.level = WorkoutDataHelper.getLevel(workout.workoutId)
        workout.index = workout.dayIndex
        workout.image = WorkoutDataHelper.getImage(activity, workout.level - 1)
        workout.icon = ExploreUtils.getResourceUri(activity, ExerciseLevelHelper.getLevelIconRes(workout.level))
        return CommonUtils.launchActionIntro(activity, workout, enterType, source)
    }
}
