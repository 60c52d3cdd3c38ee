package com.cylalor.workouthelper.vo

/**
 * WorkoutVo is the name part of the code gives the loaded workout (its actions, frames and
 * exercises); it is the same model as WorkoutData, which carries both sets of member names.
 */
typealias WorkoutVo = WorkoutData
