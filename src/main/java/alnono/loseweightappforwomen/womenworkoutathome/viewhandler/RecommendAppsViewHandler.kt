package alnono.loseweightappforwomen.womenworkoutathome.viewhandler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.obrobex.firebase_analytics.AppEvents
import com.obrobex.zjad.AppUtils
import com.obrobex.zjad.RecommendAppInfo
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.RecommendAppBinder
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray
import org.json.JSONException
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import unnamed.AbTestConfig
import unnamed.PrefUtils
import unnamed.ScreenUtils

/**
 * Shows a horizontal list of recommended apps. It is hidden when shouldShowPay is true or the
 * recommend flag is off.
 */
class RecommendAppsViewHandler(view: View, private val page: String) : BaseViewHandler(view) {

    private lateinit var recyclerView: RecyclerView
    val adapter = MultiTypeAdapter()
    private val shownEvents = mutableMapOf<String, Boolean>()

    init {
        recyclerView!!.adapter = adapter
        // The binder shares shownEvents with trackVisibleApps, so both see the same record of
        // logged apps.
        adapter.register(RecommendAppInfo::class.java, RecommendAppBinder(page, shownEvents))
        loadApps()
    }

    override fun bind() {
        recyclerView = view.findViewById(R.id.recommend_recycler)
    }

    private fun loadApps() {
        // The same checks run again on the UI thread, because either value may change while the
        // list loads.
        if (!IapHelperKt.shouldShowPay(context) && AbTestConfig.isAppRecommendEnabled(context)) {
            doAsync {
                val times = mutableListOf<RecommendAppInfo>()
                try {
                    // A JSON error keeps the entries parsed before it and logs the trace. The list
                    // may be partial or empty.
                    val jsonArray = JSONArray(PrefUtils.getRecommendApps(context))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val apkPack: String = jsonObject.optString("package", "")

                        // Apps that are already installed are not recommended.
                        if (!AppUtils.isAppInstalled(
                                context,
                                apkPack
                            )
                        ) {
                            val w = RecommendAppInfo()
                            w.packageName = apkPack
                            w.marketUrl = jsonObject.optString("market_url", "")
                            w.appName = jsonObject.optString("app_name", "")
                            w.appDes = jsonObject.optString("app_des", "")
                            w.appIcon = jsonObject.optString("app_icon", "")
                            w.action = jsonObject.optString("action", "")
                            w.appCover = jsonObject.optString("app_cover", "")
                            // Entries without a cover image are skipped.
                            if (w.appCover != "") {
                                times.add(w)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                uiThread {
                    if (!IapHelperKt.shouldShowPay(context) && AbTestConfig.isAppRecommendEnabled(context)) {
                        // With nothing left after filtering, the whole view is hidden.
                        if (times.isEmpty()) {
                            view.visibility = View.GONE
                            return@uiThread
                        }
                        view.visibility = View.VISIBLE
                        adapter.items = times
                        adapter.notifyDataSetChanged()
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        } else {
            view.visibility = View.GONE
        }
    }

    override fun setup() {
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView!!.layoutManager = mLayoutManager
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Show events are checked only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleApps()
                }
            }
        })
    }

    // Logs a show event once per app while the card is at least 50dp visible.
    fun trackVisibleApps() {
        // Before the async load finishes, the list is empty and nothing is logged.
        if (adapter.items.isEmpty()) {
            return
        }
        val rv = Rect()
        val minVisibleHeight = ScreenUtils.dpToPx(context, 50f)
        // Here the 50dp threshold is inclusive, while the For You cards require strictly more than
        // 50dp.
        if (view.getGlobalVisibleRect(rv) && rv.height() >= minVisibleHeight) {
            val layoutManager = recyclerView!!.layoutManager as LinearLayoutManager
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // If either index is negative, nothing is logged.
            if (firstVisibleItem < 0) {
                return
            }
            if (lastVisibleItem < 0) {
                return
            }
            lastVisibleItem = lastVisibleItem.coerceAtMost(adapter.itemCount)

            for (position in firstVisibleItem..lastVisibleItem) {
                val item = adapter.items[position]
                if (item is RecommendAppInfo) {
                    // Events are keyed by app name, so two entries with the same name log only
                    // once.
                    if (!shownEvents.containsKey(item.appName)) {
                        AppEvents.logEvent(context, "rmdapp_show", page + "_" + item.appName)
                        shownEvents[item.appName] = true
                    }
                }
            }

        }
    }

    fun reload() {
        loadApps()
    }
}
