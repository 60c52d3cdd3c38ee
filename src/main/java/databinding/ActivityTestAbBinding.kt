package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * View binding of layout activity_test_ab (written by hand, as no build step generates it here):
 * the two included A/B switches.
 */
class ActivityTestAbBinding private constructor(
    val root: View,
    val warmup: ItemTestAbBinding,
    val autoProceed: ItemTestAbBinding
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ActivityTestAbBinding = ActivityTestAbBinding(
            root,
            ItemTestAbBinding.bind(root.findViewById(R.id.warmup)),
            ItemTestAbBinding.bind(root.findViewById(R.id.auto_proceed))
        )

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityTestAbBinding =
            bind(inflater.inflate(R.layout.activity_test_ab, parent, attachToParent))
    }
}
