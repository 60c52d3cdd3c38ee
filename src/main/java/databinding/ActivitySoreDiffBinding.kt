package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * View binding of layout activity_sore_diff (written by hand, as no build step generates it here):
 * the list and the included toolbar layout.
 */
class ActivitySoreDiffBinding private constructor(
    val root: View,
    val recyclerView: RecyclerView,
    val toolbarLayout: ToolbarLayout
) {

    /** Binding of the included toolbar layout. */
    class ToolbarLayout(val root: View, val toolbar: Toolbar)

    companion object {
        @JvmStatic
        fun bind(root: View): ActivitySoreDiffBinding {
            val toolbarRoot = root.findViewById<View>(R.id.toolbarLayout)
            return ActivitySoreDiffBinding(
                root,
                root.findViewById(R.id.recyclerView),
                ToolbarLayout(toolbarRoot, toolbarRoot.findViewById(R.id.toolbar))
            )
        }

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySoreDiffBinding =
            bind(inflater.inflate(R.layout.activity_sore_diff, parent, attachToParent))
    }
}
