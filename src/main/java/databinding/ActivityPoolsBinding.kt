/*
 * bind looks up each view once by id and passes the references to the private constructor, so
 * callers use properties instead of repeated lookups; inflate only inflates and delegates to bind.
 * The toolbar pair reuses ActivitySoreDiffBinding's ToolbarLayout class.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * View binding of layout activity_pools (written by hand, as no build step generates it here):
 * toolbar layout, pool tabs, status text and list.
 */
class ActivityPoolsBinding private constructor(
    val root: View,
    val toolbarLayout: ActivitySoreDiffBinding.ToolbarLayout,
    val tabLayout: TabLayout,
    val statusText: TextView,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ActivityPoolsBinding {
            // The toolbar is searched under the included toolbarLayout view, not the whole root.
            val toolbarRoot = root.findViewById<View>(R.id.toolbarLayout)
            return ActivityPoolsBinding(
                root,
                ActivitySoreDiffBinding.ToolbarLayout(toolbarRoot, toolbarRoot.findViewById<Toolbar>(R.id.toolbar)),
                root.findViewById(R.id.tabLayout),
                root.findViewById(R.id.statusText),
                root.findViewById(R.id.recyclerView)
            )
        }

        /**
         * With attachToParent true and a parent given, inflate returns the parent, so bind
         * searches the parent for these ids.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPoolsBinding =
            bind(inflater.inflate(R.layout.activity_pools, parent, attachToParent))
    }
}
