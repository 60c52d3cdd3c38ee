/*
 * Shows the old and the replacement exercise as two animated previews and lets the user choose
 * replace once, replace all or cancel. onCreateView reads both ActionFrames from the arguments and
 * gives each ActionPlayView its own player from WidgetFactory. The three buttons share one
 * listener, which reports a code to the host activity through ActionChoiceListener and then
 * removes this fragment. Lifecycle callbacks reach the players through an id-to-view cache to
 * restart them on pause and resume and to release them before the view is destroyed.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cytevex.widget.ActionPlayView
import com.cylalor.thirtydaylib.base.BaseFragment
import com.cylalor.workouthelper.vo.ActionFrames

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory

class ReplaceActionFragment : BaseFragment() {
    /**
     * Maps a view id to its looked-up view. getCachedView creates it lazily, and onDestroyView
     * empties it.
     */
    private var cachedViews: HashMap<Int, View?>? = null


    interface ActionChoiceListener {
        fun onActionSelected(choice: Int)
    }

    /**
     * The host activity must implement ActionChoiceListener, otherwise the cast throws. Only a
     * null activity skips the callback.
     */
    private val onButtonClickListener =
        View.OnClickListener { v ->
            val listener = activity as ActionChoiceListener?
            listener?.let {
                // replace_once reports 1 and replace_all reports 10000. Any other id, such as the
                // cancel button, reports 0.
                when (v.id) {
                    R.id.replace_once -> it.onActionSelected(1)
                    R.id.replace_all -> it.onActionSelected(10000)
                    else -> it.onActionSelected(0)
                }
            }
            // Every button removes the fragment, cancel included. commitAllowingStateLoss lets the
            // removal go through even after the host's state has been saved.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }

    private fun setupActionFrames(args: Bundle, view: View) {
        // Both extras must be present ActionFrames, because a missing key gives null and the
        // non-null cast throws.
        val oldAction = args.getSerializable("oldActionFrames") as ActionFrames
        val newAction = args.getSerializable("newActionFrames") as ActionFrames
        val oldActionView = view.findViewById<ActionPlayView>(R.id.tv_old_action)
        val newActionView = view.findViewById<ActionPlayView>(R.id.tv_new_action)
        val widgetFactory =
            WidgetFactory.instance
        // context!! requires the fragment to be attached when the view is created.
        oldActionView.player = widgetFactory.createWidget(context!!)
        newActionView.player = widgetFactory.createWidget(context!!)
        oldActionView.setActionFrames(oldAction)
        newActionView.setActionFrames(newAction)
    }

    override fun getLayoutId(): Int {
        return 2131558611
    }

    override fun initView() {}
    override fun initListeners() {
        (getCachedView(R.id.replace_once) as TextView).setOnClickListener(onButtonClickListener)
        (getCachedView(R.id.replace_all) as TextView).setOnClickListener(onButtonClickListener)
        (getCachedView(R.id.cancel) as TextView).setOnClickListener(onButtonClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments!!
        val view = inflater.inflate(2131558611, container, false)
        setupActionFrames(args, view)
        return view
    }

    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    /**
     * Each id is looked up once and then served from the map. A stored null counts as a miss, so
     * it is looked up again next time. Before the fragment's view exists this returns null and
     * stores nothing.
     */
    fun getCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    override fun onPause() {
        super.onPause()
        val oldActionView = getCachedView(R.id.tv_old_action) as ActionPlayView?
        oldActionView?.restart()
        val newActionView = getCachedView(R.id.tv_new_action) as ActionPlayView?
        newActionView?.restart()
    }

    override fun onResume() {
        super.onResume()
        val newActionView = getCachedView(R.id.tv_new_action) as ActionPlayView?
        newActionView?.restart()
        val oldActionView = getCachedView(R.id.tv_old_action) as ActionPlayView?
        oldActionView?.restart()
    }

    /**
     * The players are released while their views can still be reached through getView(). The cache
     * is emptied last so it holds no references to the destroyed views.
     */
    override fun onDestroyView() {
        val oldActionView = getCachedView(R.id.tv_old_action) as ActionPlayView?
        oldActionView?.release()
        val newActionView = getCachedView(R.id.tv_new_action) as ActionPlayView?
        newActionView?.release()
        super.onDestroyView()
        clearCachedViews()
    }
}
