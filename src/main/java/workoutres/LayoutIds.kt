package workoutres

import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * Layouts of the helper library's screens.
 */
object LayoutIds {
    /** ActionInfoActivity's layout: one fragment container. */
    @JvmField
    val activity: Int = R.layout.activity_action_info
}
