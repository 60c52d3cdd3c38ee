package tester

import com.cylalor.workouthelper.vo.WorkoutData

/**
 * What the exercise tester screens share: the workout whose exercises they list (set by the
 * screen that loads it) and the player provider of their previews (set by the debug screens).
 */
class TesterConfig {

    companion object {
        private var workoutVo: WorkoutData? = null
        private var playerProvider: PlayerProvider? = null

        @JvmStatic
        fun getWorkoutVo(): WorkoutData? = workoutVo

        @JvmStatic
        fun setWorkoutVo(workout: WorkoutData?) {
            workoutVo = workout
        }

        @JvmStatic
        fun getPlayerProvider(): PlayerProvider? = playerProvider

        @JvmStatic
        fun setPlayerProvider(provider: PlayerProvider?) {
            playerProvider = provider
        }
    }
}
