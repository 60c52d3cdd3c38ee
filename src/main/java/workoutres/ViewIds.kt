package workoutres

import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * Views of the helper library's screens.
 */
object ViewIds {
    /** Where ActionInfoActivity places its info fragment. */
    @JvmField
    val fragmentContainer: Int = R.id.action_info_fragment_container
}
