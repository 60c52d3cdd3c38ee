package unnamed

import android.app.Activity

/**
 * Work that has to wait until the home screen is resumed (e.g. a screen to open after a dialog or
 * another screen closed): posted here, run once by LWIndexActivity.onResume.
 */
class ResumeActionManager private constructor() {

    private val pending = ArrayList<(Activity) -> Unit>()

    @Synchronized
    fun post(action: (Activity) -> Unit) {
        pending.add(action)
    }

    @Synchronized
    fun hasPendingAction(): Boolean = pending.isNotEmpty()

    /** Runs every posted action on the resumed activity, in posting order, and forgets them. */
    fun runPendingAction(activity: Activity) {
        val actions = synchronized(this) {
            val copy = ArrayList(pending)
            pending.clear()
            copy
        }
        for (action in actions) {
            action(activity)
        }
    }

    companion object {
        @Volatile
        private var instance: ResumeActionManager? = null

        @JvmStatic
        fun getInstance(): ResumeActionManager {
            return instance ?: synchronized(this) {
                instance ?: ResumeActionManager().also { instance = it }
            }
        }
    }
}
