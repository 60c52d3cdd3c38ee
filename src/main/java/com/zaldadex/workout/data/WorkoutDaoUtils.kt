package com.zaldadex.workout.data

/**
 * WorkoutDaoUtils is the name the daily screens and workout charts give the workout store; it is
 * WorkoutRepository.
 */
typealias WorkoutDaoUtils = WorkoutRepository
