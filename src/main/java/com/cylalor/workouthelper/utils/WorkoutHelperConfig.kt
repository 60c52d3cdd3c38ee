package com.cylalor.workouthelper.utils

import com.cylalor.workouthelper.WorkoutHelper
import lib.base.core.util.language.LanguageUtils
import unnamed.WorkoutConfig

/**
 * What the app tells WorkoutHelper at start (BaseApp.initWorkoutHelper): the asset folder its own
 * workouts live under, whether newer copies may be downloaded, its own workouts (id to resource
 * name under that folder) and the listener that gets the helper's events. create() turns it into
 * the WorkoutConfig that WorkoutHelper.init takes.
 */
class WorkoutHelperConfig private constructor(
    val workoutPrefix: String,
    val isDownloadRes: Boolean,
    val customWorkouts: Map<Long, String>,
    val listener: WorkoutHelper.Listener?
) {

    /** Asset path of one of the app's own workouts ("action_pl/lw"), null for any other id. */
    fun getWorkoutPath(workoutId: Long): String? {
        val name = customWorkouts[workoutId] ?: return null
        return workoutPrefix + name
    }

    /** The WorkoutConfig for WorkoutHelper.init: events go to the listener, logging on in debug. */
    fun toWorkoutConfig(): WorkoutConfig {
        val config = WorkoutConfig()
        val language = LanguageUtils.getCurrentLanguage()
        config.setLanguage(language)
        config.setTipsLocale(language)
        config.setSessionOption(isDownloadRes)
        config.setLogEnabled(listener?.isDebug() ?: false)
        val eventListener = listener
        if (eventListener != null) {
            config.setLogger(object : WorkoutHelper.WorkoutLogger {
                override fun isEnabled(): Boolean = true

                override fun log(eventName: String, paramStr: String) {
                    eventListener.onEvent(eventName, paramStr)
                }
            })
        }
        return config
    }

    class Builder {
        private var workoutPrefix = ""
        private var downloadRes = true
        private val customWorkouts = LinkedHashMap<Long, String>()
        private var listener: WorkoutHelper.Listener? = null

        fun setWorkoutPrefix(prefix: String): Builder {
            workoutPrefix = prefix
            return this
        }

        fun setDownloadRes(download: Boolean): Builder {
            downloadRes = download
            return this
        }

        fun addCustomWorkout(workoutId: Long, name: String): Builder {
            customWorkouts[workoutId] = name
            return this
        }

        fun setListener(listener: WorkoutHelper.Listener?): Builder {
            this.listener = listener
            return this
        }

        /** The WorkoutConfig for WorkoutHelper.init; the whole set-up stays readable through current. */
        fun create(): WorkoutConfig {
            val helperConfig = WorkoutHelperConfig(workoutPrefix, downloadRes, LinkedHashMap(customWorkouts), listener)
            current = helperConfig
            return helperConfig.toWorkoutConfig()
        }
    }

    companion object {
        /** The set-up last made by Builder.create (null before the Application ran it). */
        @JvmStatic
        var current: WorkoutHelperConfig? = null
            private set
    }
}
