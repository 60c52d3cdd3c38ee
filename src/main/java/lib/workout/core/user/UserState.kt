package lib.workout.core.user

import unnamed.ProgressState

/**
 * What is known about the user in this run: past the first seven days since the first open, or
 * new (has not finished the first-run guide). The values live in ProgressState, which the screens
 * read, so a value set here is the one they see.
 */
class UserState private constructor() {
    var overSevenDays: Boolean
        get() = ProgressState.getInstance().sevenDay
        set(value) = ProgressState.getInstance().setSevenDay(value)

    var isNewUser: Boolean
        get() = ProgressState.getInstance().isNewUser
        set(value) = ProgressState.getInstance().setNewUser(value)

    companion object {
        private val instance = UserState()

        @JvmStatic
        fun getInstance(): UserState = instance
    }

    /** Still within the first seven days since the first open. */
    val isWithin7Days: Boolean
        get() = !overSevenDays

    /** A reward video was watched on the page open now (so no interstitial follows it). */
    var rewardWatched: Boolean = false
}
