/*
 * Logs onCreate, onResume and onDestroyView at debug level, each after its super call, under the
 * tag from getLogTag.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Base of plain (non-Fragmentation) fragments: logs the lifecycle under the subclass's tag.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Defaults to the runtime subclass's simple name; override to use another tag.
     */
    open fun getLogTag(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(getLogTag(), "onCreate")
    }

    override fun onResume() {
        super.onResume()
        Log.d(getLogTag(), "onResume")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(getLogTag(), "onDestroyView")
    }
}
