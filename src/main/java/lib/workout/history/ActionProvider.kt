package lib.workout.history

import lib.google.fit.data.model.FitWorkout

/** The app's source of the workout history, for the modules that export it (Google Fit). */
interface ActionProvider {
    fun getActions(): MutableList<ActionRecord>

    /** A workout to write to Google Fit, or null for none. */
    fun getFitWorkout(): FitWorkout?
}
