package unnamed

import com.cylalor.workouthelper.vo.ActionGroup

/** The plan level the user is on, and its days (one ActionGroup a day). */
interface LevelSource {
    fun getLevel(): Int

    fun getExercises(): List<ActionGroup>
}
