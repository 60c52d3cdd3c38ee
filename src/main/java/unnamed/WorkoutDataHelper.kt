package unnamed

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * What the app knows about its built-in workouts from their ids alone.
 *
 * The four plan levels are the workouts 126 (level 1), 127 (level 2), 128 (level 3) and 129
 * (level 4) that BaseApp registers with WorkoutHelper ("lw", "bl", "lb", "bm"); their days are the
 * action groups of the workout. The other workouts come from the explore data (logged as "dis_…"
 * where plans log "def_…"); the actions of those that BaseApp names ship with the app too.
 * Callers hand workout ids under several names (ExerciseRecord.timestamp holds the workout id).
 */
object WorkoutDataHelper {

    /** Plan workout ids, by level (level 1 first). */
    private val PLAN_IDS = longArrayOf(126L, 127L, 128L, 129L)

    /** Workout lists that hold the extra (unlockable) workouts: shown with extras and left out of recommendations. */
    private val SPECIAL_LIST_IDS = longArrayOf(1168L, 1169L, 1170L, 1171L)

    private val NAME_RES = intArrayOf(
        R.string.plan_lose_weight, R.string.plan_butt_lift,
        R.string.plan_lose_belly, R.string.plan_build_muscle
    )

    /** Timestamps whose result was recorded in this run. */
    private val recorded = HashSet<Long>()

    @get:JvmName("instanceValue")
    val instance: WorkoutDataHelper
        get() = this

    @get:JvmName("helperValue")
    val helper: WorkoutDataHelper
        get() = this

    @JvmStatic
    fun getInstance(): WorkoutDataHelper = this

    fun isPlanWorkout(workoutId: Long): Boolean = PLAN_IDS.contains(workoutId)

    fun isDefaultWorkout(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun isDefaultExercise(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun isCustomWorkout(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun isLocalWorkout(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun isDayPlan(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun isProgressWorkout(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    /** True for workouts whose actions and frames ship with the app (the ones BaseApp names to WorkoutHelperConfig). */
    fun isSupportedWorkout(workoutId: Long): Boolean =
        com.cylalor.workouthelper.utils.WorkoutHelperConfig.current?.getWorkoutPath(workoutId) != null

    fun isSpecialList(listId: Long): Boolean = SPECIAL_LIST_IDS.contains(listId)

    fun isRestricted(planId: Long): Boolean = isSpecialList(planId)

    /** Level (1-4) of a plan id; a level number passed in comes back as it is, anything else is level 1. */
    fun getLevel(workoutId: Long): Int {
        val pos = PLAN_IDS.indexOf(workoutId)
        if (pos >= 0) return pos + 1
        return if (workoutId in 1L..PLAN_IDS.size.toLong()) workoutId.toInt() else 1
    }

    fun getLevelIndex(workoutId: Long): Int = getLevel(workoutId)

    /** 0-based position of a plan (by id or level) in the plan list. */
    fun getLevelPos(workoutType: Long): Int = getLevel(workoutType) - 1

    fun getLevelPos(workoutType: Int): Int = getLevelPos(workoutType.toLong())

    fun getWorkoutType(workoutId: Long): Int = getLevel(workoutId)

    fun getLevelIcon(level: Int): Int = ExerciseLevelHelper.getLevelIconRes(level)

    fun getIconRes(level: Int): Int = getLevelIcon(level)

    /** The plan's name (by plan id or level). */
    fun getNameRes(workoutId: Long): Int = NAME_RES[getLevel(workoutId) - 1]

    fun getDayName(context: Context, day: Int): String =
        context.getString(R.string.intro_day_title, day + 1)

    /** "<plan> · Day n" for a plan level and 0-based day. */
    fun getTitle(context: Context, level: Int, day: Int): String =
        context.getString(getNameRes(level.toLong())) + " · " + getDayName(context, day)

    fun getWorkoutTitle(context: Context, level: Int, day: Int): String = getTitle(context, level, day)

    fun getWorkoutName(context: Context, type: Int, day: Int): String = getTitle(context, type, day)

    /** A plan's name by its level (1-4), as the plan screen holds it. */
    fun getWorkoutTitle(context: Context?, level: Int): String =
        if (context == null) "" else context.getString(getNameRes(level.toLong()))

    /** A plan's name, or the name WorkoutHelper has for another workout. */
    fun getWorkoutTitle(context: Context?, workoutId: Long): String {
        if (context == null) return ""
        if (isPlanWorkout(workoutId)) return context.getString(getNameRes(workoutId))
        return com.cylalor.explore.util.ExploreDataManager.getInstance().getWorkout(context, workoutId)?.name ?: ""
    }

    fun getDayIndex(workoutId: Long): Int = getLevelPos(workoutId)

    /** Title of a finished plan day: the plan's name and the day (sets holds the 0-based day). */
    fun getDayPlanTitle(context: Context?, levelPos: Int, sets: Int): String {
        if (context == null) return ""
        return getTitle(context, levelPos + 1, sets)
    }

    /** Cover of a plan (by id or 0-based position) as a resource uri. */
    fun getCover(context: Context, workoutId: Long): String =
        "android.resource://" + context.packageName + "/" + getLevelIcon(getLevel(workoutId))

    fun getImage(context: Context, levelPos: Int): String = getCover(context, levelPos.toLong() + 1)

    fun isIconAvailable(workoutId: Long): Boolean = isPlanWorkout(workoutId)

    fun getIconName(workoutId: Long): String = "level_" + getLevel(workoutId)

    fun getIconResId(iconName: String?): Int {
        val level = iconName?.removePrefix("level_")?.toIntOrNull() ?: 1
        return getLevelIcon(level)
    }

    /** The day a plan card opens (its key): the day it names, or the user's current day where it names none. */
    fun resolveKey(context: Context, key: String?): String {
        val day = key?.trim()?.toIntOrNull()
        return (if (day != null && day >= 0) day else WorkoutPrefs.getCurrentDay(context)).toString()
    }

    /** First plan day not finished yet, for a plan level position. */
    fun getProgressIndex(context: Context, levelPos: Int): Int =
        ExerciseLevelHelper.findFirstIncompleteIndex(context, ExerciseLevelHelper.getLevelId(context, levelPos + 1))

    /** The body part a workout is mainly for: its first part, or -1 without parts. */
    fun getPartTag(parts: List<*>?): Int {
        val first = parts?.firstOrNull() ?: return -1
        return first.toString().trim().toIntOrNull() ?: -1
    }

    /** Whether this result was already recorded in this run; marks it recorded. */
    fun isRecorded(timestamp: Long): Boolean = !recorded.add(timestamp)

    /** How many days the plan at the level position (0-based) has: its workout's action groups. */
    fun getDays(context: Context, levelPos: Int): Int =
        WorkoutHelper.getInstance().getPlanDays(context, PLAN_IDS[levelPos.coerceIn(0, PLAN_IDS.size - 1)]).size

    /** The workout whose day list a plan opens with: a plan's days are its own workout's action groups. */
    fun getListId(planId: Long): Long = if (isPlanWorkout(planId)) planId else PLAN_IDS[0]
}
