/*
 * Builds the workout on a background thread, from the given action list when there is one and
 * otherwise from the workout id and day, then posts the result or error to the listener on the
 * main thread. A volatile flag set by cancel() is checked before posting and again inside the
 * posted block. load() clears the flag, so a cancelled task can be loaded again.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import java.util.concurrent.Executors

/**
 * Loads one workout day (or a given action list) off the main thread and reports the loaded
 * workout or the error on the main thread; after cancel() nothing is reported.
 */
class WorkoutLoadTask(
    context: Context,
    private val workoutId: Long,
    private val day: Int,
    private val actions: List<ActionListVo>?
) {
    private val appContext = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Written on the caller's thread and read on the executor and main threads, hence volatile.
     */
    @Volatile
    private var cancelled = false

    fun load(listener: WorkoutHelper.LoadListener) {
        cancelled = false
        EXECUTOR.execute {
            val result: WorkoutData? = try {
                val helper = WorkoutHelper.getInstance()
                if (actions != null) {
                    helper.buildWorkoutDataFromActions(appContext, workoutId, actions)
                } else {
                    helper.buildWorkoutData(appContext, workoutId, day)
                }
            } catch (e: Exception) {
                // Checked twice so that a cancel landing between the post and its run still drops
                // the error.
                if (!cancelled) handler.post { if (!cancelled) listener.onError(e.toString()) }
                return@execute
            }
            handler.post {
                if (cancelled) return@post
                // A null build result becomes an error naming the id and day, e.g. "workout 3 day
                // 2 not found".
                if (result != null) listener.onLoaded(result) else listener.onError("workout $workoutId day $day not found")
            }
        }
    }

    fun cancel() {
        cancelled = true
    }

    companion object {
        /**
         * One thread shared by every task in the process, so loads run one at a time in the order
         * submitted.
         */
        private val EXECUTOR = Executors.newSingleThreadExecutor()
    }
}
