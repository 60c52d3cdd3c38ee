/*
 * Builds a list of replacement exercises for one exercise the user wants to swap out.
 * buildReplacementWorkout drives the flow through matchExercises. That method loads every
 * exercise, fills in the replaced exercise's name, and keeps those that isIncompatible does not
 * reject. It then cuts stretches to five random picks and other exercises to one random pick per
 * level. Helpers change the maps passed to them in place, so each step sees the previous step's
 * result.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.google.gson.Gson
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo
import java.util.Collections
import java.util.LinkedList
import kotlin.random.Random
import unnamed.ActionReplacePlanner
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.WorkoutData
import com.zaldadex.workout.dateutils.ContextUtil
import com.zj.lib.guidetips.GuideTipsHelper
import unnamed.ReplaceConfig

object ExerciseReplacer {

    /**
     * Set to the full exercise map on each matchExercises call; each call replaces the previous
     * map.
     */
    private var exerciseCache: HashMap<Int, ExerciseVo>? = null

    /**
     * Loads all exercises and picks the candidates that may replace [replacedExercise].
     */
    private fun matchExercises(replacedExercise: ExerciseVo): Pair<HashMap<Int, ExerciseVo>, HashMap<Int, ActionFrames>> {
        // First, load all exercises
        val allExerciseVoMap: HashMap<Int, ExerciseVo> =
            HashMap(GuideTipsHelper.getExerciseMap(ReplaceConfig.getContext(), "en"))
        exerciseCache = allExerciseVoMap

        // find the name of the exercise
        if (allExerciseVoMap.containsKey(replacedExercise.id)) {
            val exerciseVo = allExerciseVoMap[replacedExercise.id]
            // The name is written onto the caller's object so the name checks in isIncompatible
            // have it. Ids missing from the map fall back to the planner's table, keyed by the id
            // as a string.
            replacedExercise.name = exerciseVo!!.name
        } else {
            val planner = ActionReplacePlanner(ReplaceConfig.getContext())
            val name = planner.actionNames[replacedExercise.id.toString()]
            replacedExercise.name = name
        }

        // Matching exercises
        val filteredExerciseVoMap = HashMap<Int, ExerciseVo>()
        val filteredActionFrames = HashMap<Int, ActionFrames>()
        collectAlternatives(
            replacedExercise,
            allExerciseVoMap,
            filteredExerciseVoMap,
            filteredActionFrames
        )

        // Stretches keep up to five random candidates; all others keep at most one per level 1 to
        // 4.
        if (replacedExercise.isStretch) {
            keepRandomFive(filteredExerciseVoMap, filteredActionFrames)
        } else {
            filterByLevels(filteredExerciseVoMap, filteredActionFrames)
        }
        return Pair(filteredExerciseVoMap, filteredActionFrames)
    }

    /**
     * For each id that isIncompatible accepts, stores that id's WorkoutHelper entries, not the
     * allExerciseVoMap value. Every accepted id must exist in both helper maps, or the !! throws.
     * A null replacedExercise leaves both maps empty.
     */
    fun collectAlternatives(
        replacedExercise: ExerciseVo?,
        allExerciseVoMap: HashMap<Int, ExerciseVo>,
        matchedExerciseVoMap: HashMap<Int, ExerciseVo>,
        matchedActionFrames: HashMap<Int, ActionFrames>
    ) {
        val allMap1 = HashMap(WorkoutHelper.getInstance().getExerciseMap(ContextUtil.getContext()))
        val allMap2 = HashMap(WorkoutHelper.getInstance().getActionDataMap(ContextUtil.getContext()))
        if (replacedExercise != null) {
            for (exerciseId in allExerciseVoMap.keys) {
                val exerciseVo = allExerciseVoMap[exerciseId]
                val incom = isIncompatible(exerciseVo, replacedExercise)
                if (!incom) {
                    matchedExerciseVoMap[exerciseId] = allMap1[exerciseId]!!
                    matchedActionFrames[exerciseId] = allMap2[exerciseId]!!
                }
            }
        }
    }

    /**
     * Splits both muscle strings on dashes and returns true at the first exact, case-sensitive
     * token match. For example, "chest-arm" and "arm-back" give true, while "chest" and "back"
     * give false.
     */
    fun sharesMuscle(e: ExerciseVo, replacedExercise: ExerciseVo): Boolean {
        val muscles = e.muscle.split("-")
        val replacedMuscles = replacedExercise.muscle.split("-")
        for (muscle in muscles) {
            for (rMuscle in replacedMuscles) {
                if (muscle == rMuscle) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The returned list holds the matched candidates sorted by ascending level value; the frames
     * and candidate maps are passed through as returned by matchExercises.
     */
    fun buildReplacementWorkout(previewWorkoutDay: Long, replacedExercise: ExerciseVo): WorkoutData {
        val (candidates, actionAnimations) = matchExercises(replacedExercise)

        val actionVoList = candidates.values.toList().map {
            ActionConverter.Companion.toActionListVo(
                it, previewWorkoutDay
            )
        }.toMutableList()

        if (actionVoList.size > 1) {
            // Each actionId must be a key of candidates with a non-null levelId, or the !! throws.
            actionVoList.sortWith { o1, o2 ->
                val level1 =
                    ActionConverter.Companion.getLevelValue(candidates[o1.actionId]?.levelId!!)
                val level2 =
                    ActionConverter.Companion.getLevelValue(candidates[o2.actionId]?.levelId!!)
                compareValues(level1, level2)
            }
        }
        return WorkoutData(
            100000,
            actionVoList,
            actionAnimations,
            candidates
        )
    }

    /**
     * The result keeps the source items in order and then appends, in name order, each candidate
     * whose actionId is not already in the source. srcWorkoutVo must not be null. The maps passed
     * in are returned unchanged.
     */
    fun appendMissingExercises(
        filteredExerciseVoMap: HashMap<Int, ExerciseVo>,
        previewWorkoutDay: Long,
        filteredActionFrames: HashMap<Int, ActionFrames>,
        srcWorkoutVo: WorkoutData?
    ): WorkoutData {
        val actionList: List<ActionListVo> = srcWorkoutVo!!.dataList
        val actionListSize = actionList.size
        var candidates: List<ExerciseVo> = filteredExerciseVoMap.values.toList()
        try {
            // copy the candidates through a JSON round trip
            val gson = Gson()
            val json = gson.toJson(candidates)
            // Round-tripping through Gson yields new ExerciseVo objects; if it throws, the
            // original objects are used.
            candidates = gson.fromJson<List<ExerciseVo>>(
                json,
                ParameterizedTypeImpl(ExerciseVo::class.java)
            )
        } catch (_: Throwable) {
        }

        val tmpList = ArrayList<ActionListVo>()
        tmpList.addAll(actionList)
        candidates.sortedWith { o1, o2 ->
            compareValues(o1.name, o2.name)
        }.forEach { exerciseVo ->
            val e = ActionConverter.Companion.toActionListVo(exerciseVo, previewWorkoutDay)
            var add = true

            // Only the source list is searched, not the candidates appended earlier in this loop.
            for (index in 0 until actionListSize) {
                val item = actionList[index]
                if (e.actionId == item.actionId) {
                    add = false
                    break
                }
            }
            if (add) {
                tmpList.add(e)
            }
        }

        return WorkoutData(
            100000,
            tmpList,
            filteredActionFrames, filteredExerciseVoMap
        )
    }

    /**
     * Returns true when target may not replace replacedExercise. Example for the side checks: when
     * replacing "LUNGE LEFT", "SQUAT LEFT" passes, but "SQUAT" and "SQUAT RIGHT" are rejected.
     * When replacing "SQUAT", only targets with neither LEFT nor RIGHT pass. The checks are
     * substring matches.
     */
    private fun isIncompatible(
        target: ExerciseVo?,
        replacedExercise: ExerciseVo
    ): Boolean {
        if (target == null || target.name == null || target.name.isEmpty() || target.introduce == null || target.introduce.isEmpty()) {
            return true
        }

        if (target.id == replacedExercise.id || target.name == replacedExercise.name) {
            return true
        }
        if (target.name.contains("LEFT") && !replacedExercise.name.contains("LEFT")) {
            return true
        }
        if (target.name.contains("RIGHT") && !replacedExercise.name.contains("RIGHT")) {
            return true
        }
        // a two-sided exercise can't replace a one-sided one
        if (!target.name.contains("LEFT") && !target.name.contains("RIGHT")) {
            if (replacedExercise.name.contains("RIGHT")) {
                return true
            }
            if (replacedExercise.name.contains("LEFT")) {
                return true
            }
        }

        if (target.isStretch != replacedExercise.isStretch) {
            return true
        }

        return !sharesMuscle(target, replacedExercise)
    }

    /**
     * Adds one uniformly random exercise with the given levelId to both result maps. Nothing is
     * added when no exercise has that level. The chosen id needs an ActionFrames entry, or the !!
     * throws.
     */
    fun pickRandomByLevel(
        levelId: String,
        resourceExerciseVoMap: HashMap<Int, ExerciseVo>,
        resourceActionMap: HashMap<Int, ActionFrames>,
        resultExerciseMap: HashMap<Int, ExerciseVo>,
        resultActionMap: HashMap<Int, ActionFrames>
    ) {
        val list = LinkedList<ExerciseVo>()
        for (filteredExerciseVo in resourceExerciseVoMap.entries) {
            val filteredExercise = filteredExerciseVo.value
            if (filteredExercise.levelId == levelId) {
                list.add(filteredExercise)
            }
        }

        val size = list.size
        if (size > 0) {
            val value = Random.nextInt(size)
            val exerciseId = list[value].id
            resultExerciseMap[exerciseId] = list[value]
            resultActionMap[exerciseId] = resourceActionMap[exerciseId]!!
        }
    }

    /**
     * With four or fewer entries, both maps stay unchanged. Otherwise, each of the first five
     * positions is swapped with a random position anywhere in the list, and those five are kept.
     * Swaps only reorder the list, so the five are distinct: eight candidates become exactly five.
     */
    fun keepRandomFive(
        filteredExerciseVoMap: HashMap<Int, ExerciseVo>,
        filteredActionFrames: HashMap<Int, ActionFrames>
    ) {
        val minSize = 5
        val sourceSize = filteredExerciseVoMap.keys.size
        if (sourceSize <= minSize - 1) return

        val tempKv: HashMap<Int, ExerciseVo> = HashMap<Int, ExerciseVo>()
        val tmpAnim = HashMap<Int, ActionFrames>()

        val list = ArrayList(filteredExerciseVoMap.values)
        for (i in 0..minSize - 1) {
            Collections.swap(list, i, Random.nextInt(sourceSize))
        }
        for (i in 0..minSize - 1) {
            val id = list[i].id
            tempKv[id] = list[i]
            tmpAnim[id] = filteredActionFrames[id]!!
        }
        filteredExerciseVoMap.clear()
        filteredExerciseVoMap.putAll(tempKv)
        filteredActionFrames.clear()
        filteredActionFrames.putAll(tmpAnim)
    }

    /**
     * Leaves at most one random exercise per level "1" to "4" and drops any other levelId. For
     * example, levels 1, 1, 3 leave two entries: one of the level 1 exercises and the level 3 one.
     */
    fun filterByLevels(
        filteredExerciseVoMap: HashMap<Int, ExerciseVo>,
        filteredActionFrames: HashMap<Int, ActionFrames>
    ) {
        val returnMap: HashMap<Int, ExerciseVo> = HashMap<Int, ExerciseVo>()
        val valueMap = HashMap<Int, ActionFrames>()
        pickRandomByLevel(
            "1",
            filteredExerciseVoMap,
            filteredActionFrames,
            returnMap,
            valueMap
        )
        pickRandomByLevel(
            "2",
            filteredExerciseVoMap,
            filteredActionFrames,
            returnMap,
            valueMap
        )
        pickRandomByLevel(
            "3",
            filteredExerciseVoMap,
            filteredActionFrames,
            returnMap,
            valueMap
        )
        pickRandomByLevel(
            "4",
            filteredExerciseVoMap,
            filteredActionFrames,
            returnMap,
            valueMap
        )
        // The maps are cleared only after all four picks, because pickRandomByLevel reads from
        // them.
        filteredExerciseVoMap.clear()
        filteredExerciseVoMap.putAll(returnMap)
        filteredActionFrames.clear()
        filteredActionFrames.putAll(valueMap)
    }
}
