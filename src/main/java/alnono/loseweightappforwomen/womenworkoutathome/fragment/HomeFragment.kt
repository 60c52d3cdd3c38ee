/*
 * Builds the home screen and keeps it current: a toolbar with an ad icon and a water action, the
 * plan and fast workout cards, the body focus grid, the for-you, recent and recommended-apps
 * sections, and a water tracker card. onViewCreated wires each section once. onSupportVisible and
 * a successful SyncEvent run refreshAll, and a LevelChangedEvent reloads the plan card. Section
 * handlers are built on first read and dropped in onDestroyView, while the toolbar keeps its
 * action views in fields that later refreshes update. A scroll listener logs the first time each
 * module shows on screen. Every show or click event is logged under a general name, plus at most
 * one variant: 7-day takes precedence over new-user, as read from ProgressState.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.zaldadex.workout.waterplan.reminder.ReminderUtils
import com.google.android.material.appbar.AppBarLayout
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout
import com.cytevex.widget.AdIconHelper
import com.cylalor.thirtydaylib.views.RoundProgressBar
import unnamed.DensityUtils
import com.obrobex.firebase_analytics.AnalyticsLogger
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.FastWorkoutActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.PlanActivity
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutSettings
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopMargin
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ForYouCardViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ModuleListViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.RecentCardViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.RecommendAppsViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.WorkoutCardViewHandler
import me.yokeyword.fragmentation.SupportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AbTestConfig
import unnamed.ProgressState
import unnamed.RecyclerViewUtils
import unnamed.ScreenUtils
import unnamed.StatusBarUtils
import unnamed.SyncEvent
import unnamed.WorkoutController
import unnamed.WorkoutControllerImpl
import unnamed.LevelChangedEvent

class HomeFragment : SupportFragment() {

    /**
     * The lazy view handlers call requireView(), so each must first be read between onViewCreated
     * and onDestroyView. Each is cleared in onDestroyView, so a recreated view gets handlers built
     * from its own views.
     */
    private var _nativeWorkoutHandler: WorkoutCardViewHandler? = null
    /**
     * Shares workoutController with startPlanWorkout, so the card and the launched plan read the
     * same reloaded state.
     */
    private val nativeWorkoutHandler: WorkoutCardViewHandler
        get() = _nativeWorkoutHandler
            ?: WorkoutCardViewHandler(requireView().findViewById(R.id.native_workout), workoutController)
                .also { _nativeWorkoutHandler = it }

    private var _recentWorkoutHandler: RecentCardViewHandler? = null
    private val recentWorkoutHandler: RecentCardViewHandler
        get() = _recentWorkoutHandler
            ?: RecentCardViewHandler(requireView().findViewById(R.id.recent_workout_card))
                .also { _recentWorkoutHandler = it }

    /**
     * Unlike the view handlers, this is not cleared in onDestroyView, so one controller serves
     * every view this fragment inflates.
     */
    private val workoutController: WorkoutController by lazy { WorkoutControllerImpl(_mActivity) }

    private fun initBodyFocus() {

        // Reading the property is what builds the handler; this is the only place bodyFocusHandler
        // is read.
        bodyFocusHandler
    }

    /**
     * Records which modules have already logged a show event; only key presence is checked. Keys
     * set here are "Plan", "Fast", "fullbody", "abs" and "WaterTracker", and the map is also
     * handed to forYouHandler.sendShowEvents. It lives on the fragment and is never cleared, so a
     * recreated view does not log those modules again.
     */
    private val trackedModules = mutableMapOf<String, Boolean>()

    private var _bodyFocusHandler: ModuleListViewHandler? = null
    private val bodyFocusHandler: ModuleListViewHandler
        get() = _bodyFocusHandler
            ?: ModuleListViewHandler(requireView().findViewById(R.id.body_focus_grid))
                .also { _bodyFocusHandler = it }

    /**
     * Puts a 16dp icon after the card's title text. It appends three spaces and a two-character
     * placeholder, then covers the placeholder with a CenterImageSpan. Because this appends to the
     * current text, it must run once per view, as onViewCreated does.
     */
    private fun setupFastWorkoutCard() {
        val textView = requireView().findViewById<View>(R.id.fast_workout_card).findViewById<TextView>(2131362357)
        val text = textView.text
        val sb = SpannableStringBuilder(text)
        sb.append("   %s")
        val drawable = ContextCompat.getDrawable(context!!, 2131231312)
        val dp2px = ScreenUtils.dp2px(context!!, 16f)
        drawable!!.setBounds(0, 0, dp2px, dp2px)
        // indexOf finds the first "%s", so a title that already contains one would get the icon
        // there. For a title "Quick" (5 chars) the text becomes "Quick   %s", the index is 8 and
        // the span covers 8 to 10.
        val lastIndex = sb.indexOf("%s")
        sb.setSpan(CenterImageSpan(drawable), lastIndex, lastIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = sb
    }

    private var _forYouHandler: ForYouCardViewHandler? = null
    private val forYouHandler: ForYouCardViewHandler
        get() = _forYouHandler
            ?: ForYouCardViewHandler(requireView().findViewById(R.id.for_you))
                .also { _forYouHandler = it }

    private fun initForYou() {

        forYouHandler
    }

    private fun initRecentWorkout() {

        recentWorkoutHandler
    }

    /**
     * The same pixel dimension is used for the title's left margin and the list's left padding, so
     * the first item lines up with the title. clipToPadding false lets items scroll through the
     * padding. The handler is built only when the section stays visible.
     */
    private fun setupRecommendApp() {
        val sPad = resources.getDimensionPixelSize(2131165750)
        requireView().findViewById<TextView>(R.id.recommend_title).let {
            val root = it.layoutParams as ConstraintLayout.LayoutParams
            // The params are changed in place without requestLayout; this relies on running from
            // onViewCreated, before the first layout pass.
            root.leftMargin = sPad
        }
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler).setPadding(sPad, 0, 0, 0)
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler).clipToPadding = false

        if (shouldShowPay(context) || !AbTestConfig.isAppRecommendEnabled(context!!)) {
            requireView().findViewById<View>(R.id.recommend_app_layout).visibility = View.GONE
        } else {
            recommendAppHandler
        }
    }

    /**
     * Set only when setupToolbarMenu builds the icon without throwing; updateAdIcon and
     * onSupportInvisible do nothing while it is null.
     */
    private var adIcon: ImageView? = null
    /**
     * This and drinkCountText belong to the toolbar's water action view; they stay null when that
     * menu item is missing or the drink module is disabled, and every use is null-safe.
     */
    private var drinkProgressBar: RoundProgressBar? = null
    private var drinkCountText: TextView? = null
    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    private var _recommendAppHandler: RecommendAppsViewHandler? = null
    private val recommendAppHandler: RecommendAppsViewHandler
        get() = _recommendAppHandler
            ?: RecommendAppsViewHandler(requireView().findViewById(R.id.recommend_app_layout), "home")
                .also { _recommendAppHandler = it }

    /**
     * When the drink module is off by A/B config, the whole card is hidden and nothing else is
     * wired. Otherwise the card gets a minimum height and click handling. It then shows either the
     * day's count against the target (plan enabled) or a reminder subtitle (no plan).
     */
    private fun setupWaterTracker() {
        if (!AbTestConfig.isDrinkModuleEnabled(context!!)) {
            requireView().findViewById<View>(R.id.water_tracker_card_layout).visibility = View.GONE
            return
        }
        requireView().findViewById<View>(R.id.water_tracker_card_layout).visibility = View.VISIBLE

        val card = requireView().findViewById<CardView>(R.id.drink_water_card)

        // Keep the card at least as tall as a 328:130 aspect ratio
        card.post {
            // The posted block may run after onDestroyView, so the card is looked up again through
            // the nullable view and skipped when it is gone.
            view?.findViewById<CardView>(R.id.drink_water_card)?.let {
                // For a card 656px wide, h = 656 × 130 / 328 = 260, so a card measured at 200px
                // tall is raised to 260px; taller cards are left alone.
                val h = it.width * 130.0F / 328.0F
                if (it.height < h) {
                    val lp = it.layoutParams
                    lp.height = h.toInt()
                    it.requestLayout()
                }
            }
        }

        // One lambda serves both the card and its button, so both taps log the same "drinkbottom"
        // events and open WaterPlanActivity with "bottom".
        val listener = {
            AnalyticsLogger.logContentSelect(context, "home_module_click", "drinkbottom")
            if (ProgressState.getInstance().is7Day) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_7d", "drinkbottom")
            } else if (ProgressState.getInstance().isNewUser) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_new_user", "drinkbottom")
            }
            WaterPlanActivity.start(_mActivity, "bottom")
        }
        card.setOnClickListener {
            listener()
        }

        val drinkPlanWidget = requireView().findViewById<TextView>(R.id.drink_card_button)
        drinkPlanWidget.setOnClickListener {
            listener()
        }

        val drinkModel = DrinkModelCenter.getInstance(_mActivity)

        if (drinkModel.isPlanEnabled()) {
            // Returns without touching the UI when the view is gone, for example when the count
            // arrives after onDestroyView.
            drinkModel.getDrinkCount { count ->
                val countProgressText = view?.findViewById<TextView>(R.id.drink_progress_text) ?: return@getDrinkCount
                countProgressText.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.drink_card_subtitle).visibility = View.INVISIBLE
                val drinkTarget = drinkModel.drinkTarget
                requireView().findViewById<RoundProgressBar>(R.id.drink_card_progress_bar)
                    .setProgress(count * 100 / drinkTarget)
                val target = _mActivity.getString(2131821381, drinkTarget.toString())
                val content = "$count /$target"
                val spanString = SpannableStringBuilder(content)
                val color = ContextCompat.getColor(_mActivity, 2131099852)
                // The span runs from 0 to the first "/", which is always the one after the number
                // because digits contain none. For a count of 3 the text starts "3 /", so "3 " is
                // colored and drawn at twice the size.
                spanString.setSpan(ForegroundColorSpan(color), 0, content.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(RelativeSizeSpan(2.0f), 0, content.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                countProgressText.text = spanString
            }
        } else {
            // Without a plan, the progress text is removed from layout and the subtitle shows a
            // string resource picked by ReminderUtils.
            requireView().findViewById<TextView>(R.id.drink_card_subtitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.drink_progress_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.drink_card_subtitle)
                .setText(ReminderUtils.pickDrinkWaterResId())
        }
    }

    /**
     * The controller is reloaded before refresh so the card draws the reloaded workout. Runs from
     * onViewCreated and on every LevelChangedEvent. Each run sets the listener again, replacing
     * the previous one. Both the handler's start callback and a tap on the card root lead to
     * startPlanWorkout.
     */
    private fun refreshWorkoutCards() {
        workoutController.reload()
        nativeWorkoutHandler.refresh()
        nativeWorkoutHandler.setListener(object : WorkoutCardViewHandler.OnStartListener {
            override fun onStart() {
                startPlanWorkout()
            }
        })
        requireView().findViewById<View>(R.id.native_workout).setOnClickListener {
            startPlanWorkout()
        }
    }

    private fun startFastWorkout() {
            AnalyticsLogger.logContentSelect(_mActivity, "home_module_click", "fast")
            if (ProgressState.getInstance().is7Day) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_7d", "fast")
            } else if (ProgressState.getInstance().isNewUser) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_new_user", "fast")
            }
        // Both settings are written before startActivity, so they are already in place when
        // FastWorkoutActivity starts.
        WorkoutSettings.setFromHome(true)
        WorkoutSettings.setWorkoutType("4")
        val intent = Intent(_mActivity, FastWorkoutActivity::class.java)
        _mActivity.startActivity(intent)
    }

    private fun startPlanWorkout() {
        AnalyticsLogger.logContentSelect(_mActivity, "home_module_click", "plan")
        if (ProgressState.getInstance().is7Day) {
            AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_7d", "plan")
        } else if (ProgressState.getInstance().isNewUser) {
            AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_new_user", "plan")
        }
        WorkoutSettings.setFromHome(true)
        WorkoutSettings.setWorkoutType("2")
        val intent = Intent(_mActivity, PlanActivity::class.java)
        // The workout is read at tap time, so it reflects the most recent refreshWorkoutCards
        // reload.
        intent.putExtra("extra_workout", workoutController.getCurrentWorkout())
        _mActivity.startActivity(intent)
    }

    private fun setupToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(2131820953)
        toolbar.setTitleTextAppearance(_mActivity, 2131886734)
        StatusBarUtils.setStatusBarStyle(_mActivity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.toolbar_layout)
            // A null outline provider removes the app bar's elevation shadow; outline providers
            // exist only from Lollipop on, hence the version check.
            appBarLayout.outlineProvider = null
        }
        setupToolbarMenu(toolbar)
        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        toolbar.addTopMargin(StatusBarUtils.getStatusBarHeight(_mActivity))
    }

    /**
     * Sets up two optional menu items: an ad icon shown only when shouldShowPay is false, and a
     * water action shown only when the drink module is enabled. Each item is skipped when the
     * inflated menu lacks it.
     */
    private fun setupToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(2131623937)
        var item = toolbar.menu.findItem(2131361844)

        item?.let {
            if (!shouldShowPay(context)) {
                it.isVisible = true
                // Any exception while building the icon is printed and leaves adIcon null, though
                // the item has already been made visible.
                try {
                    val view = ImageView(context)
                    AdIconHelper.getInstance()
                    view.setImageResource(AdIconHelper.iconRes)
                    view.setOnClickListener {
                        AnalyticsLogger.logContentSelect(
                            context,
                            "点击情趣广告",
                            ""
                        )
                        (activity as LWIndexActivity).showLighthouseTip()
                    }
                    val padding = DensityUtils.dpToPx(_mActivity, 12f)
                    view.setPadding(padding, 0, padding, 0)
                    it.actionView = view
                    AdIconHelper.getInstance().attach(view)
                    adIcon = view
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                it.isVisible = false
            }
        }

        item = toolbar.menu.findItem(2131361862)
        item?.let {
            if (!AbTestConfig.isDrinkModuleEnabled(_mActivity)) {
                it.isVisible = false
                // Inside the inline let, this return leaves setupToolbarMenu itself, so any code
                // added after this block would be skipped when the drink module is off.
                return
            }

            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "drinktop")
            if (ProgressState.getInstance().is7Day) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "drinktop")
            } else if (ProgressState.getInstance().isNewUser) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "drinktop")
            }

            // Inflated with no parent, so the layout root's own layout params are not applied
            // before it becomes the action view.
            val view = LayoutInflater.from(_mActivity).inflate(2131558806, null)
            drinkProgressBar = view.findViewById<RoundProgressBar>(2131362286)
            it.actionView = view
            view.setOnClickListener {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_click", "drinktop")
                if (ProgressState.getInstance().is7Day) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_7d", "drinktop")
                } else if (ProgressState.getInstance().isNewUser) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_click_new_user", "drinktop")
                }
                WaterPlanActivity.start(_mActivity, "top")
            }

            drinkCountText = view.findViewById<TextView>(2131362283)

            // With the water module off, the count and bar keep their layout defaults until
            // refreshDrinkProgress writes them.
            if (!WaterPlanPref.INSTANCE.moduleEnable) {
                return
            }

            // Writes only to the stored toolbar fields, not the fragment view, so no view-null
            // check is needed here.
            DrinkModelCenter.getInstance(_mActivity).getDrinkCount { count ->
                drinkCountText?.text = count.toString()
                drinkProgressBar?.let { progressBar ->
                    val target = DrinkModelCenter.getInstance(_mActivity).drinkTarget
                    progressBar.setProgress(count * 100 / target)
                }
            }
        }
    }

    /**
     * Updates both the toolbar water action and the water card from one drink count, and does
     * nothing when the drink module is off by A/B config. With a plan, it shows the count and
     * percent. Without one, it resets both displays to zero and shows the subtitle.
     */
    private fun refreshDrinkProgress() {
        if (!AbTestConfig.isDrinkModuleEnabled(_mActivity)) {
            return
        }
        val drinkModel = DrinkModelCenter.getInstance(_mActivity)

        if (drinkModel.isPlanEnabled()) {
            DrinkModelCenter.getInstance(_mActivity).getDrinkCount { count ->
                val countProgressText =
                    view?.findViewById<TextView>(R.id.drink_progress_text) ?: return@getDrinkCount

                drinkCountText?.text = count.toString()
                val total = drinkModel.drinkTarget
                // One percent value feeds both the toolbar bar and the card bar: a count of 5 with
                // a target of 8 gives 500 / 8 = 62 on each.
                val i = count * 100 / total
                drinkProgressBar?.setProgress(i)

                countProgressText.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.drink_card_subtitle).visibility = View.INVISIBLE
                val target = drinkModel.drinkTarget
                val targetString = _mActivity.getString(2131821381, target.toString())
                val content = "$count /$targetString"
                val spanString = SpannableStringBuilder(content)
                val color = ContextCompat.getColor(_mActivity, 2131099852)
                spanString.setSpan(ForegroundColorSpan(color), 0, content.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spanString.setSpan(RelativeSizeSpan(2.0f), 0, content.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                countProgressText.text = spanString
                requireView().findViewById<RoundProgressBar>(R.id.drink_card_progress_bar)
                    .setProgress(i)
            }
        } else {

            // The whole reset, including the toolbar fields, is skipped when the fragment has no
            // view.
            view?.findViewById<TextView>(R.id.drink_progress_text)?.let { txt ->

                drinkCountText?.text = "0"
                drinkProgressBar?.setProgress(0)

                txt.visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.drink_card_subtitle).visibility = View.VISIBLE
                requireView().findViewById<RoundProgressBar>(R.id.drink_card_progress_bar)
                    .setProgress(0)
            }
        }
    }

    /**
     * When the paid state applies, the icon is detached from AdIconHelper and hidden; otherwise it
     * is attached again and shown. This undoes the detach done in onSupportInvisible. Exceptions
     * are printed, not rethrown.
     */
    private fun updateAdIcon() {
        try {
            adIcon?.let { view ->
                if (shouldShowPay(context)) {
                    AdIconHelper.getInstance().detach(view)
                    view.visibility = View.GONE
                } else {
                    AdIconHelper.getInstance().attach(view)
                    view.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the paid state applies, the ad container is emptied and hidden along with the
     * recommended apps section. Otherwise the apps list reloads if its A/B flag is on, and the
     * section is hidden if the flag is off. Nothing here shows either layout again, so once hidden
     * they stay hidden for this view.
     */
    private fun refreshAdLayout() {
        updateAdIcon()

        if (shouldShowPay(_mActivity)) {
            val layoutAd = requireView().findViewById<RoundKornerFrameLayout>(R.id.ad_layout)
            layoutAd.removeAllViews()
            layoutAd.visibility = View.GONE

            if (requireView().findViewById<View>(R.id.recommend_app_layout).visibility != View.GONE) {
                requireView().findViewById<View>(R.id.recommend_app_layout).visibility = View.GONE
            }
        } else {
            if (AbTestConfig.isAppRecommendEnabled(context!!)) {
                // Reading recommendAppHandler builds it if setupRecommendApp had skipped it
                // because the section was hidden then.
                recommendAppHandler.reload()
            } else {
                if (requireView().findViewById<View>(R.id.recommend_app_layout).visibility != View.GONE) {
                    requireView().findViewById<View>(R.id.recommend_app_layout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Runs on every onSupportVisible and on each successful sync, and calls requireView, so it
     * needs a live view.
     */
    private fun refreshAll() {
        nativeWorkoutHandler.refresh()
        recentWorkoutHandler.refresh()
        refreshDrinkProgress()
        refreshAdLayout()
    }

    // Logs the first time each home module becomes visible while scrolling
    private fun registerScrollListener() {
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroller)

        // Runs on every scroll change of the observer it is registered with.
        val listener = ViewTreeObserver.OnScrollChangedListener {
            // Observer callbacks can arrive once the fragment is no longer added; returning early
            // keeps requireView from throwing.
            if (!isAdded) {
                return@OnScrollChangedListener
            }

            // One rect is reused; each getGlobalVisibleRect call overwrites it before its height
            // is read.
            val tmpRect = Rect()
            // A card counts as seen once more than 50dp of it is on screen, for example more than
            // 150px at a density of 3.
            val minHeight = ScreenUtils.dp2px(_mActivity, 50f)
            val is7Day = ProgressState.getInstance().is7Day
            val isNewUser = ProgressState.getInstance().isNewUser

            if (!trackedModules.containsKey("Plan")) {
                if (requireView().findViewById<View>(R.id.native_workout).getGlobalVisibleRect(tmpRect) && tmpRect.height() > minHeight) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "plan")
                    when {
                        is7Day -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "plan")
                        isNewUser -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "plan")
                    }
                    trackedModules["Plan"] = true
                }
            }


            if (!trackedModules.containsKey("Fast")) {
                if (requireView().findViewById<View>(R.id.fast_workout_card).getGlobalVisibleRect(tmpRect) && tmpRect.height() > minHeight) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "fast")
                    when {
                        is7Day -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "fast")
                        isNewUser -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "fast")
                    }
                    trackedModules["Fast"] = true
                }
            }

            if (!trackedModules.containsKey("fullbody")) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.module_recycler_view)
                // Logs "fullbody" and "butt" together once more than a quarter of the grid is
                // visible. With a measured height of 800px, that means more than 200px on screen.
                if (recyclerView.getGlobalVisibleRect(tmpRect) && tmpRect.height() > recyclerView.measuredHeight / 4) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "fullbody")
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "butt")
                    when {
                        is7Day -> {
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "fullbody")
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "butt")
                        }
                        isNewUser -> {
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "fullbody")
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "butt")
                        }
                    }
                    trackedModules["fullbody"] = true
                }
            }
            if (!trackedModules.containsKey("abs")) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.module_recycler_view)
                // Logs "abs" and "arm" once more than three quarters are visible: more than 600px
                // of an 800px grid.
                if (recyclerView.getGlobalVisibleRect(tmpRect) && tmpRect.height() > recyclerView.measuredHeight * 3 / 4) {
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "abs")
                    AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "arm")
                    when {
                        is7Day -> {
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "abs")
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "arm")
                        }
                        isNewUser -> {
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "abs")
                            AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "arm")
                        }
                    }
                    trackedModules["abs"] = true
                }
            }

            if (!trackedModules.containsKey("WaterTracker") &&
                requireView().findViewById<View>(R.id.water_tracker_card_layout)
                    .getGlobalVisibleRect(tmpRect) && tmpRect.height() > minHeight) {
                AnalyticsLogger.logContentSelect(_mActivity, "home_module_show", "drinkbottom")
                when {
                    is7Day -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_7d", "drinkbottom")
                    isNewUser -> AnalyticsLogger.logContentSelect(_mActivity, "home_module_show_new_user", "drinkbottom")
                }
                trackedModules["WaterTracker"] = true
            }

            // Both calls run on every scroll change, and reading either property builds its
            // handler if it is still null.
            forYouHandler.sendShowEvents(trackedModules)

            recommendAppHandler.trackVisibleApps()
        }
        scrollChangedListener = listener
        scrollView.viewTreeObserver.addOnScrollChangedListener(listener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2131558619, container, false)
    }

    /**
     * Steps run in this order: remove the scroll listener, call super, tell the two workout
     * handlers to tear down, then null every handler so the next view builds fresh ones. The
     * EventBus unregister matches the register in onViewCreated.
     */
    override fun onDestroyView() {
        // The view is already detached here; the listener lives in the window's observer.
        scrollChangedListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        super.onDestroyView()
        _nativeWorkoutHandler?.onDestroy()
        _recentWorkoutHandler?.onDestroy()
        _nativeWorkoutHandler = null
        _recentWorkoutHandler = null
        _bodyFocusHandler = null
        _forYouHandler = null
        _recommendAppHandler = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: LevelChangedEvent) {
        refreshWorkoutCards()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: SyncEvent) {
        // Only a successful sync refreshes the screen; other SyncEvent subtypes are ignored.
        if (event is SyncEvent.Success) {
            refreshAll()
        }
    }

    /**
     * EventBus is registered before any setup, and setupToolbar runs before setupWaterTracker, so
     * the toolbar's drink fields exist by the time later refreshes use them. The scroll listener
     * is added last, after every handler it reads has been built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        setupToolbar()
        refreshWorkoutCards()
        initBodyFocus()
        initForYou()
        setupRecommendApp()
        initRecentWorkout()
        setupFastWorkoutCard()
        setupWaterTracker()
        requireView().findViewById<View>(R.id.fast_workout_card).setOnClickListener {
            startFastWorkout()
        }
        registerScrollListener()
        RecyclerViewUtils.setNestedScrollingEnabled(
            requireView().findViewById<NestedScrollView>(R.id.scroller),
            false
        )
    }

    /**
     * Detaches the ad icon while the fragment is hidden; when the fragment shows again,
     * onSupportVisible → refreshAll → updateAdIcon attaches it again if the paid state does not
     * apply.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        try {
            adIcon?.let {
                AdIconHelper.getInstance().detach(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The status bar style is applied again on each show, because another screen may have
        // changed it while this one was hidden.
        StatusBarUtils.setStatusBarStyle(activity)
        refreshAll()
    }
}
