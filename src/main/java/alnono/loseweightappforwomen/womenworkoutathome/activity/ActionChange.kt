package alnono.loseweightappforwomen.womenworkoutathome.activity

import com.cylalor.workouthelper.vo.ActionAnimation
import com.cylalor.workouthelper.vo.ActionListVo
import com.zj.lib.guidetips.ExerciseVo

/**
 * One side of a row of the sore-diff list: the plan entry (stats), its exercise (meta) and its
 * animation frames.
 */
data class ActionEntry(val stats: ActionListVo, val meta: ExerciseVo, val frames: ActionAnimation)

/**
 * One row of the sore-diff list: the original action and the one that replaced it; either side
 * may be missing.
 */
data class ActionChange(val before: ActionEntry?, val after: ActionEntry?)

/** SoreDiffActivity's name for [ActionChange]. */
typealias DiffPair = ActionChange

/** SoreDiffActivity's name for [ActionEntry]. */
typealias DiffItem = ActionEntry
