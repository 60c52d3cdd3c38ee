package unnamed

import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.SoreReplaceListener

/** Holds the page that waits for the sore-area adjustment's outcome (one at a time). */
class SoreReplaceManager private constructor() {
    private var listener: SoreReplaceListener? = null

    fun setListener(listener: SoreReplaceListener?) {
        this.listener = listener
    }

    companion object {
        private val sInstance by lazy { SoreReplaceManager() }

        @JvmStatic
        fun getInstance(): SoreReplaceManager = sInstance
    }
}
