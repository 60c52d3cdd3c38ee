package com.cylalor.workouthelper.vo

/**
 * ActionFrames is the name part of the code gives one exercise's animation frames; it is the same
 * model as ActionAnimation.
 */
typealias ActionFrames = ActionAnimation
