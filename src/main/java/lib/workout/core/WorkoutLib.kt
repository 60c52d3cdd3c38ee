package lib.workout.core

import android.app.Activity
import android.content.Context
import com.cylalor.thirtydaylib.vo.TdWorkout
import unnamed.WorkoutDatabase

/**
 * The workout module's set-up by the app: language, whether reminders run, the screens a reminder
 * opens (its settings screen and the one a notification tap bridges to) and the notification icon;
 * and the finished workouts from the history table.
 */
class WorkoutLib private constructor(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    var language: String = ""
        private set
    var isReminderEnabled: Boolean = false
        private set
    var reminderSettingActivity: Class<out Activity>? = null
    var reminderBridgingActivity: Class<out Activity>? = null
    var alarmIcon: Int = 0

    fun setup(context: Context, language: String, reminderEnabled: Boolean) {
        this.language = language
        this.isReminderEnabled = reminderEnabled
    }

    /** Every finished workout, oldest first when byAsc, else newest first. */
    fun getAllExercise(byAsc: Boolean): List<TdWorkout> = WorkoutDatabase.getAllWorkouts(appContext, byAsc)

    companion object {
        @Volatile
        private var instance: WorkoutLib? = null

        @JvmStatic
        fun getInstance(context: Context): WorkoutLib =
            instance ?: synchronized(this) {
                instance ?: WorkoutLib(context).also { instance = it }
            }
    }
}
