/*
 * Turns a workout plan into WorkoutData by building a resource descriptor per plan item, keeping
 * those whose needsDownload is true, and loading animation frames and ExerciseVo objects for them
 * into maps keyed by action id. ExerciseVo results go into a process-wide cache and are handed out
 * as clones whose unit is reconciled with the plan item. A plan listing one action twice yields
 * one map entry for it, taken from the last such item.
 */
package com.zaldadex.workout.actionloader

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import java.io.File
import unnamed.DownloadAction as Action
import unnamed.AttrsResource
import unnamed.InfoResource
import unnamed.LottieResource
import unnamed.DownloadResource as Resource
import unnamed.ResourcePaths

object WorkoutActionLoader {

    /**
     * Holds the uncloned ExerciseVo per action id for the life of the process; callers only ever
     * receive clones of these entries.
     */
    private val exerciseVoCacheLazy = lazy { LinkedHashMap<Int, ExerciseVo>() }
    private val actionFramesCacheLazy = lazy { LinkedHashMap<Int, ActionFrames>() }

    private val exerciseVoCache: MutableMap<Int, ExerciseVo>
        get() = exerciseVoCacheLazy.value

    private val framesCache: MutableMap<Int, ActionFrames>
        get() = actionFramesCacheLazy.value

    /**
     * Builds the same attrs, info and animation resource trio, with the same fixed arguments, as
     * createActionResource does for a plan item.
     */
    fun createActionResourceById(context: Context, actionId: Int): Action {
        val list = mutableListOf<Resource>()
        val basePath = ResourcePaths.basePath(context)
        list += AttrsResource(actionId, 0, basePath)
        list += InfoResource(actionId, 0, basePath)
        list += LottieResource(actionId, 0, basePath, false, primaryDefault = true)
        return Action(actionId, list, 0)
    }


    private fun createActionResource(context: Context, actionVo: ActionListVo): Action {
        val list = mutableListOf<Resource>()
        val basePath = ResourcePaths.basePath(context)
        list.add(AttrsResource(actionVo.actionId, 0, basePath))
        list.add(InfoResource(actionVo.actionId, 0, basePath))
        list.add(LottieResource(actionVo.actionId, 0, basePath, false, primaryDefault = true))
        return Action(actionVo.actionId, list, 0)
    }

    fun buildWorkoutData(
        context: Context,
        workoutId: Long,
        workoutPlan: List<ActionListVo>
    ): WorkoutData {
        val actionResourceList = workoutPlan.map { actionVo ->
            createActionResource(context, actionVo)
        }

        // Plan items whose action is dropped here get neither frames nor an ExerciseVo, yet remain
        // in the plan passed to WorkoutData.
        val downloadedActionResourceList = actionResourceList.filter { it.needsDownload }
        val actionFramesList = loadActionFrames(context, downloadedActionResourceList)
        val downloadExerciseList = workoutPlan.filter { actionItem ->
            downloadedActionResourceList.any { it.id == actionItem.actionId }
        }
        val exerciseVoList = loadExerciseVos(context, downloadExerciseList)
        return WorkoutData(workoutId, workoutPlan, actionFramesList, exerciseVoList)
    }

    private fun loadActionFrames(
        context: Context,
        actionResourceList: List<Action>
    ): Map<Int, ActionFrames> {
        val actionFrameMap = mutableMapOf<Int, ActionFrames>()
        actionResourceList.forEach { actionResource ->
            if (framesCache.containsKey(actionResource.id)) {
                // A cache hit yields a deep copy made by a Gson round trip, so callers cannot
                // change the cached frames; if that copy fails, the cached instance itself is
                // returned.
                actionFrameMap[actionResource.id] = framesCache[actionResource.id]!!.run {
                    try {
                        val json = Gson().toJson(this)
                        Gson().fromJson(json, ActionFrames::class.java)
                    } catch (e: Exception) {
                        this
                    }
                }
            } else {
                // A miss keeps the frames only when the path chosen by usePrimary exists on disk;
                // these frames are not stored in framesCache.
                val frames = ActionFrames(emptyList())
                val res = actionResource.resources.firstOrNull { it is LottieResource } as LottieResource
                ExerciseVoLoader.applyResourcePath(context, res, frames)
                val hasResource = if (res.usePrimary) {
                    File(frames.primaryPath).exists()
                } else {
                    File(frames.altPath).exists()
                }
                if (hasResource) {
                    actionFrameMap[actionResource.id] = frames
                }
            }
        }
        return actionFrameMap
    }

    private fun loadExerciseVos(context: Context, actionVoList: List<ActionListVo>): Map<Int, ExerciseVo> {
        val exerciseVoMap = mutableMapOf<Int, ExerciseVo>()
        actionVoList.forEach { actionVo ->
            val actionResource = createActionResource(context, actionVo)
            if (exerciseVoCache.containsKey(actionResource.id)) {
                val exerciseVo = exerciseVoCache[actionResource.id]!!.cloneExerciseVo()
                applyUnit(exerciseVo, actionVo)
                exerciseVoMap[actionResource.id] = exerciseVo
            } else {
                // A null result is neither cached nor returned, so the next call reads the files
                // again; a non-null result is cached and a clone returned, keeping unit changes
                // out of the cache.
                val exerciseVo = ExerciseVoLoader(actionResource).buildExerciseVo(context)
                if (exerciseVo != null) {
                    exerciseVoCache[actionResource.id] = exerciseVo
                    val clonedExerciseVo = exerciseVo.cloneExerciseVo()
                    applyUnit(clonedExerciseVo, actionVo)
                    exerciseVoMap[actionResource.id] = clonedExerciseVo
                }
            }
        }
        return exerciseVoMap
    }

    /**
     * The plan item's unit wins; when it is null the item is filled from the exercise, which
     * changes the caller's plan. A resulting unit of s turns alternation off: attrs unit reps with
     * alternation true and plan unit s give unit s, alternation false.
     */
    private fun applyUnit(exerciseVo: ExerciseVo?, actionVo: ActionListVo?) {
        if (exerciseVo != null && actionVo != null) {
            if (actionVo.unit != null) {
                exerciseVo.unit = actionVo.unit
            } else {
                actionVo.unit = exerciseVo.unit
            }

            if (TextUtils.equals(exerciseVo.unit, "s")) {
                exerciseVo.alternation = false
            }
        }
    }
}
