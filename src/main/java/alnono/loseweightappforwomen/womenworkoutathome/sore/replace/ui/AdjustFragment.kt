/*
 * Presents a slide-up panel that asks whether a body part is sore, builds a replacement plan for
 * the current workout day, downloads any missing exercise resources, may show an interstitial ad,
 * and then previews and saves the edited day. The integer currentView state decides what the
 * single action button does. It is saved and restored together with the sore part, the plan as
 * JSON and the ad flag. Three ViewStub wrappers, inflated lazily, hold the inquiry, loading and
 * preview screens. The download's finish and the loading animation's end race each other, and
 * downloadState plus the active flag decide which of them moves on to the ad and the preview.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import adjustview.ExerciseDiff
import adjustview.ExerciseItem
import adjustview.InquiryView
import adjustview.OnInquiryListener
import adjustview.OnReplacingListener
import adjustview.ReplacingView
import adjustview.ResultPreviewView

import unnamed.InterstitialAdManager

import com.obrobex.firebase_analytics.AppEvents as EventLogger

import alnono.loseweightappforwomen.womenworkoutathome.base.BaseFragment

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo

import unnamed.ActionBunch as ActionDownloadInfo

import java.io.File

import unnamed.DebugUtils as DebugConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ExerciseDownloader
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ActionSlot as ReplaceAction
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreReplaceSp
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewPaddingUtils
import com.cylalor.workouthelper.WorkoutPlanEditorKt

import unnamed.BunchDownloadListener as DownloadListener

import com.cylalor.workouthelper.WorkoutHelper
import com.zaldadex.workout.actionloader.WorkoutActionLoader

import common.AppGlobals
import unnamed.NetworkUtils

import unnamed.ScreenUtils
import unnamed.setOnSingleClickListener as setOnSingleClick

import viewmodel.AdjustViewModel
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.SoreReplaceListener as OnAdjustListener

/**
 * Coroutines launched here run in a MainScope owned by the fragment, so launch blocks start on the
 * main thread. onDestroy cancels them, which also stops a pending diff load or plan save.
 */
class AdjustFragment : BaseFragment(), CoroutineScope by MainScope() {

    /**
     * Set while the slide-out animation runs and cleared when it ends; nothing in this class reads
     * it.
     */
    private var animating = false
    private var showing = false
    /**
     * Filled from the display metrics in setupViews; it stays 0 until the view is created.
     */
    private var screenWidth = 0


    /**
     * Inflates its ViewStub on first access only, because a ViewStub can be inflated just once.
     * Every later access reuses the same wrapper, so the first touch must come after the view
     * exists.
     */
    private val inquiryView: InquiryView by lazy {
        InquiryView(
            requireView().findViewById<ViewStub>(R.id.adjut_type_inqury_stub).inflate()
        )
    }

    /**
     * Needs workoutData.dayInfo on first access, so it must not be touched before onViewCreated
     * has set workoutData.
     */
    private val replacingView: ReplacingView by lazy {
        ReplacingView(
            workoutData!!.dayInfo!!.day,
            requireView().findViewById<ViewStub>(R.id.replacing_sub).inflate()
        )
    }

    private val resultPreviewView: ResultPreviewView by lazy {
        ResultPreviewView(
            requireView().findViewById<ViewStub>(R.id.result_preview_stub).inflate()
        )
    }

    /**
     * Written by startDownload, showWorkingState and the download callbacks. It is read when the
     * loading animation ends to choose between finishing the load and showing the error.
     */
    enum class DownloadState {
        DOWNLOADING,
        DOWNLOAD_COMPLETE,
        DOWNLOAD_FAILED
    }

    // UI状态常量
    private val stateInquiry = 0
    /**
     * Each of these values is matched by the when blocks in setupViews, and currentView holds one
     * of them.
     */
    private val stateSelect = 1
    private val stateGenerating = 2
    private val stateError = 3
    private val stateResult = 4

    private var contentLayout: ConstraintLayout? = null
    private var listener: OnAdjustListener? = null

    /**
     * Shared with the host activity through AdjustViewModel.of(requireActivity()). It is null
     * until onViewCreated, so anything that dereferences it with !! must run after that.
     */
    private var workoutData: AdjustViewModel? = null

    private var currentView = stateInquiry
    /**
     * Maps a key to the ReplaceAction chosen for the sore part. replaceExercisesFor rebuilds it,
     * state restore refills it, and saving and the diff preview read it through getReplacePlan.
     */
    private val replacePlan = mutableMapOf<String, ReplaceAction>()
    private val gson = GsonBuilder().create()
    /**
     * Keeps the generic Map type, so Gson turns saved JSON back into ReplaceAction values and not
     * untyped maps.
     */
    private val replacePlanType = object : TypeToken<Map<String, ReplaceAction>>() {}.type
    /**
     * -1 means no sore part has been chosen yet. Otherwise it holds one of the SoreManager part
     * codes that the when blocks compare against.
     */
    private var sorePart = -1
    private var downloadState = DownloadState.DOWNLOADING

    /**
     * Set true when the ad reports it was shown. The next onResume, after the ad activity closes,
     * then opens the preview.
     */
    private var interstitialPending = false
    /**
     * Guards showResultPreview so the ad close listener, the ad result and onResume together still
     * build the preview only once.
     */
    private var resultShown = false
    private var interstitialShown = false
    /**
     * True until the loading animation first ends. While true, download callbacks only record
     * their outcome; after that they act on it at once.
     */
    private var active = true

    /**
     * Cleared in onDestroyView, so a recreated view never gets views from the old hierarchy.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun getReplacePlan(): Map<String, ReplaceAction> = replacePlan

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    /**
     * Looks the id up in the cache first. On a miss it searches the current view and stores only
     * non-null results, so a missing id is searched again on every call, and the result is null
     * while there is no view.
     */
    fun findCachedViewById(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = getView()?.run {
                findViewById<View?>(id)?.also { map.put(id, it) }
            }
        }
        return view
    }


    override fun getLayoutId(): Int = R.layout.fragment_adjust_plan

    override fun initViews() {}

    override fun initData() {}

    /**
     * The listener is set only when the host context implements the listener interface; otherwise
     * every listener?.… call in this class does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnAdjustListener) {
            listener = context
        }
    }


    /**
     * Adds the fragment onto the back stack so popBackStack can remove it later.
     * commitAllowingStateLoss lets the commit go ahead even after the host saved its state. Any
     * exception is printed, and showing then stays false.
     */
    fun showFragment(manager: FragmentManager, containerId: Int, tag: String) {
        try {
            manager.beginTransaction().add(containerId, this, tag).addToBackStack(null).commitAllowingStateLoss()
            showing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    /**
     * Posting to contentLayout runs the slide-out after pending layout work. When the content view
     * is null, nothing is posted and the fragment stays.
     */
    fun navigateBack() {
        contentLayout?.post {
            slideOutContent(this)
        }
    }

    /**
     * Hands control to the host to start the unchanged workout.
     */
    private fun navigateNext() {
        listener?.onStartWorkout()
    }

    /**
     * Hands control to the host when no replacement plan exists for the chosen part.
     */
    private fun finishNavigateDelayed() {
        listener?.onEditPlan()
    }

    /**
     * Removes the top back-stack entry, which is this fragment when it was added through
     * showFragment. Failures, including a missing fragment manager, are only printed.
     */
    fun popBackStack() {
        try {
            fragmentManager!!.popBackStack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * On the result screen, leaving needs confirmation through the recover dialog, because the
     * edited plan is not stored until the action button saves it. Every other state just slides
     * out.
     */
    fun back() {
        if (currentView == stateResult) {
            showRecoverPlanDialog()
        } else {
            navigateBack()
        }
    }

    companion object {
        fun newInstance(): AdjustFragment {
            val args = Bundle()
            val fragment = AdjustFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Coming back from a shown interstitial leads to the preview here. Clearing the flag first
     * means a later resume does not repeat it.
     */
    override fun onResume() {
        super.onResume()
        if (interstitialPending) {
            interstitialPending = false
            showResultPreview()
        }
    }

    /**
     * The inquiry type is saved only on the inquiry screen, because reading it touches inquiryView
     * and inflates its stub. The plan is saved as JSON only when it is non-empty.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("CurrentView", currentView)
        if (currentView == stateInquiry) {
            outState.putInt("InquryType", inquiryView.getInquiryType())
        }
        outState.putInt("SorePart", sorePart)
        if (replacePlan.isNotEmpty()) {
            outState.putString("ReplacePlan", gson.toJson(replacePlan, replacePlanType))
        }
        outState.putBoolean("InterstitialShowed", interstitialShown)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // This must come before setupViews and before any lazy view, since both read
        // workoutData.dayInfo.
        workoutData = AdjustViewModel.of(requireActivity())
        if (bundle != null) {
            // Restores the screen state. setupViews then rebuilds the matching screen from
            // currentView, sorePart and replacePlan.
            currentView = bundle.getInt("CurrentView", stateInquiry)
            if (currentView == stateInquiry) {
                inquiryView.setInquiryType(bundle.getInt("InquryType"))
            }
            sorePart = bundle.getInt("SorePart", -1)
            // The ad flag is restored in both branches, but if the saved plan string is empty the
            // flag keeps its default of false.
            if (bundle.containsKey("ReplacePlan")) {
                val planStr = bundle.getString("ReplacePlan", "")
                if (planStr.isNotEmpty()) {
                    val map: Map<String, ReplaceAction> = gson.fromJson(planStr, replacePlanType)
                    replacePlan.clear()
                    replacePlan.putAll(map)
                    interstitialShown = bundle.getBoolean(
                        "InterstitialShowed", false
                    )
                }
            } else {
                interstitialShown = bundle.getBoolean(
                    "InterstitialShowed", false
                )
            }
        }
        setupViews(view)
        animateContentIn()
    }

    private fun setupViews(
        view: View
    ) {

        // Measured in pixels from the current display metrics.
        screenWidth = resources.displayMetrics.widthPixels

        contentLayout = view.findViewById(R.id.content_layout)
        val params = contentLayout!!.layoutParams
                as ConstraintLayout.LayoutParams
        // The dimension's pixel value is used as a percentage of the parent height. For example, a
        // resource of 80 px gives a match-constraint height of 0.8.
        params.matchConstraintPercentHeight = (view.resources.getDimensionPixelSize(
            R.dimen.dialog_info_height
        ) / 100f)
        view.findViewById<AppCompatTextView>(R.id.close_btn).setOnClickListener {
            if (!isAdded) {

            } else {
                navigateBack()
            }
        }
        // The button starts disabled. It is enabled once an inquiry answer or a restored state
        // allows the next step.
        disableStartButton()
        view.findViewById<AppCompatTextView>(R.id.action_btn).setOnClickListener {
            if (!isAdded) {

            } else {
                // One button serves every screen, and currentView decides its action.
                // stateGenerating has no branch, so taps while loading do nothing.
                when (currentView) {
                    stateInquiry -> {
                        if (inquiryView.getInquiryType() == inquiryView.getNoSoreType()) {
                            val wd = workoutData
                            EventLogger.logEvent(
                                view.context,
                                "workout_adjust_click",
                                "1.loseweight_${wd!!.dayInfo!!.day + 1}"
                            )
                            // With no soreness, the panel slides out over 300 ms. navigateNext
                            // waits the same 300 ms so the workout starts after the panel has
                            // left, and only if the fragment is still added.
                            navigateBack()
                            contentLayout?.postDelayed({
                                if (isAdded) {
                                    navigateNext()
                                }
                            }, 300)
                        } else {
                            // Parts other than the three known codes, including -1, are logged as
                            // NA.
                            val partString = when (sorePart) {
                                SoreManager.absPart() -> getString(R.string.abs)
                                SoreManager.buttPart() -> getString(R.string.butt)
                                SoreManager.legPart() -> getString(R.string.leg)
                                else -> "NA"
                            }
                            val wd = workoutData
                            EventLogger.logEvent(
                                view.context,
                                "workout_adjust_click",
                                "2.${partString}_loseweight_${wd!!.dayInfo!!.day + 1}"
                            )
                            // An empty plan means nothing can be replaced, so the host gets
                            // onEditPlan instead of the loading screen.
                            if (replacePlan.isEmpty()) {
                                finishNavigateDelayed()
                            } else {
                                showGenerating()
                            }
                        }
                    }

                    stateError -> {
                        // From the error screen the button becomes a retry that restarts the
                        // download.
                        showWorkingState()
                    }

                    stateResult -> {
                        EventLogger.logEvent(
                            view.context,
                            "workout_adjust_finish",
                            if (interstitialShown) "Y" else "N"
                        )
                        // Disabling first stops a second tap from saving twice while the
                        // asynchronous save runs.
                        disableStartButton()
                        saveReplacePlan()
                    }
                }
            }
        }

        view.findViewById<ImageView>(R.id.close_iv)
            .setOnClickListener {
                if (!isAdded) {

                } else {
                    navigateBack()
                }
            }
        view.findViewById<TextView>(R.id.recover_tv)
            .setOnSingleClick {
                showRecoverPlanDialog()
            }

        // Rebuilds the screen for a restored state. If a generating state already had its ad
        // shown, the fragment goes straight to the preview. An error state restarts generation,
        // and with it the download.
        when (currentView) {
            stateInquiry -> showInquiry()
            stateGenerating -> if (interstitialShown) showResultPreview() else showGenerating()
            stateError -> showGenerating()
            stateResult -> showResultPreview()
        }
    }

    private fun showInquiry() {
        EventLogger.logEvent(
            context,
            "workout_adjust_show", "loseweight_${workoutData!!.dayInfo!!.day + 1}"
        )
        // Choosing a part rebuilds the plan at once. Choosing an inquiry type enables the button,
        // and the no-sore answer relabels it as the next step.
        inquiryView.setListener(object : OnInquiryListener {
            override fun onSorePartSelected(part: Int) {
                sorePart = part
                replaceExercisesFor(part)
            }

            override fun onInquiryTypeSelected() {
                enableStartButton()
                if (inquiryView.getInquiryType() == inquiryView.getNoSoreType()) {
                    requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                        .setText(R.string.rp_next)
                }
            }
        })
        // -1 means no inquiry type was restored, so the rest only replays a restored answer.
        if (inquiryView.getInquiryType() != -1) {
            inquiryView.restore(inquiryView.getInquiryType(), sorePart)
            enableStartButton()
            // A restored part with an empty plan shows the no-plan tip and a start-now label. A
            // restored part with a plan shows the next-step label.
            if (sorePart != -1) {
                if (replacePlan.isEmpty()) {
                    inquiryView.showNoPlanTip(true)
                    inquiryView.getRoot()
                    requireView().findViewById<TextView>(R.id.no_plan_tip_tv).text =
                        when (sorePart) {
                            SoreManager.absPart() -> buildHighlightedText(
                                getString(R.string.no_abs_sore_replace_plan)
                            )

                            SoreManager.buttPart() -> buildHighlightedText(
                                getString(R.string.no_butt_sore_replace_plan)
                            )

                            SoreManager.legPart() -> buildHighlightedText(
                                getString(R.string.no_leg_sore_replace_plan)
                            )

                            else -> ""
                        }
                    requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                        .setText(R.string.start_now)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                        .setText(R.string.rp_next)
                }
            } else if (inquiryView.getInquiryType() != inquiryView.getNoSoreType()) {
                disableStartButton()
            }
        }
    }

    private fun showGenerating() {
        // The inquiry root is hidden only if its scroll view is in the hierarchy. Checking first
        // avoids inflating the inquiry stub just to hide it.
        if (requireView().findViewById<ScrollView?>(R.id.inquiry_scroll) != null) {
            inquiryView.getRoot().visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.close_iv).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.hello_tv).text =
            when (sorePart) {
                SoreManager.absPart() -> getString(R.string.abs_sore_get)
                SoreManager.buttPart() -> getString(R.string.butt_sore_get)
                SoreManager.legPart() -> getString(R.string.leg_sore_get)
                else -> ""
            }
        requireView().findViewById<TextView>(R.id.coach_tv).text =
            getString(R.string.replacing_sore_exercise)
        requireView().findViewById<AppCompatTextView>(R.id.action_btn).text =
            getString(R.string.please_wait_it_may_take_a_while)
        disableStartButton()
        // The listener must be set before startLoading so it catches the load-complete and
        // animation-end callbacks of this run.
        replacingView.setListener(object : OnReplacingListener {
            override fun onLoadComplete() {
                showLoadSuccess()
            }

            override fun onLoadingAnimEnd() {
                // After this, download callbacks act directly. Before it, only downloadState
                // records the outcome, and this handler applies it; while still DOWNLOADING it
                // waits for onFinished.
                active = false
                EventLogger.logEvent(
                    context,
                    "workout_adjust_load_show", ""
                )
                when (downloadState) {
                    DownloadState.DOWNLOAD_COMPLETE -> replacingView.finishLoading()
                    DownloadState.DOWNLOAD_FAILED -> handleDownloadFailure()
                    else -> Unit
                }
            }
        })
        // The loading animation and the download start together, and their ends race as described
        // at the active field.
        replacingView.startLoading()
        startDownload()
        replacingView.getRoot().visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.close_btn).visibility =
            View.GONE
        currentView = stateGenerating
        EventLogger.logEvent(
            context,
            "workout_adjust_gnrt_show", ""
        )
    }

    /**
     * Retry path. downloadState is reset before the new download so an old failure is not acted
     * on. active stays false, so the new result is handled as soon as it arrives.
     */
    private fun showWorkingState() {
        requireView().findViewById<TextView>(R.id.coach_tv).text =
            getString(R.string.coach_working_for_you)
        requireView().findViewById<AppCompatTextView>(R.id.action_btn).text =
            getString(R.string.please_wait_it_may_take_a_while)
        requireView().findViewById<AppCompatTextView>(R.id.close_btn).visibility =
            View.GONE
        disableStartButton()
        currentView = stateGenerating
        downloadState = DownloadState.DOWNLOADING
        replacingView.restartLoading()
        startDownload()
    }

    /**
     * Setting stateError before the 2000 ms delay makes repeated failure reports during that delay
     * post only one error screen. After a retry resets currentView, a new failure can show it
     * again.
     */
    private fun handleDownloadFailure() {
        if (currentView != stateError) {
            currentView = stateError
            requireView().findViewById<TextView>(R.id.hello_tv).postDelayed(
                {
                    showNetworkError()
                }, 2000
            )
        }
    }

    /**
     * Shown only if the fragment is still added when the delayed post runs. The action button
     * becomes the retry, and the close button is rebound to slide the panel out.
     */
    private fun showNetworkError() {
        val act = this
        if (!act.isAdded) {

        } else {
            ViewPaddingUtils.applyText(
                requireView().findViewById<TextView>(R.id.hello_tv),
                getString(R.string.please_wait)
            )
            ViewPaddingUtils.applyText(
                requireView().findViewById<TextView>(R.id.coach_tv),
                getString(R.string.oops_network_error)
            )
            replacingView.showError()
            requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                .setText(R.string.try_again)
            enableStartButton()
            requireView().findViewById<ImageView>(R.id.close_iv)
                .visibility = View.GONE
            val ts = requireView().findViewById<AppCompatTextView>(R.id.close_btn)
            ts.visibility = View.VISIBLE
            ts.text = getString(R.string.lib_rate_btn_close)
            ts.setOnSingleClick {
                if (!act.isAdded) {

                } else {
                    navigateBack()
                }
            }
        }
    }

    /**
     * Posting to the loading root shows the ad after the current callback returns, and only while
     * the fragment is still added.
     */
    private fun showLoadSuccess() {
        EventLogger.logEvent(
            context,
            "workout_adjust_loadsuccess_show", ""
        )
        val fragment: AdjustFragment = this
        replacingView.getRoot()?.post(
            {
                showInterstitialAdIfActive(fragment)
            }
        )
    }

    private fun showInterstitialAdIfActive(fragment: AdjustFragment) {
        if (!fragment.isAdded) {

        } else {
            showInterstitialAd()
        }
    }

    /**
     * The close listener opens the preview after the ad is dismissed. The show callback reports
     * whether an ad was displayed.
     */
    private fun showInterstitialAd() {
        InterstitialAdManager.getInstance().setCloseListener {
            onInterstitialShown()
        }
        InterstitialAdManager.getInstance().show(activity!!) { flag ->
            onInterstitialResult(flag)
        }
    }

    private fun onInterstitialShown() {
        showResultPreview()
    }

    /**
     * flag false means no ad appeared, so the preview opens now. When true, the close listener or
     * the next onResume opens it, and resultShown keeps it to one time.
     */
    private fun onInterstitialResult(flag: Boolean) {
        interstitialPending = flag
        interstitialShown = flag
        if (!flag) {
            showResultPreview()
        } else {
            EventLogger.logEvent(
                context,
                "workout_adjust_ad_show", ""
            )
        }
    }

    private fun showResultPreview() {
        if (resultShown) return
        resultShown = true
        EventLogger.logEvent(
            context,
            "workout_adjust_done_show", if (interstitialShown) "Y" else "N"
        )
        // Each stub root is hidden only if its layout is present, so a stub that was never
        // inflated stays untouched.
        if (requireView().findViewById<ConstraintLayout?>(R.id.replacing_layout) != null) {
            replacingView.getRoot().visibility = View.GONE
        }
        if (requireView().findViewById<ScrollView?>(R.id.inquiry_scroll) != null) {
            inquiryView.getRoot().visibility = View.GONE
        }

        requireView().findViewById<ImageView?>(R.id.close_iv)?.visibility =
            View.GONE

        requireView().findViewById<TextView>(R.id.hello_tv).text =
            getString(R.string.new_day_ready, (workoutData!!.dayInfo!!.day + 1).toString())
        requireView().findViewById<TextView>(R.id.coach_tv).text =
            when (sorePart) {
                SoreManager.absPart() -> getString(
                    R.string.abs_sore_exercises_replaced
                )

                SoreManager.buttPart() -> getString(
                    R.string.butt_sore_exercises_replaced
                )

                SoreManager.legPart() -> getString(
                    R.string.leg_sore_exercises_replaced
                )

                else -> ""
            }

        resultPreviewView.showDay(workoutData!!.dayInfo!!.day)

        requireView().findViewById<TextView>(R.id.recover_tv).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.action_btn).text = this.getString(
            R.string.continue_workout_dialog_negative_button_text
        )
        requireView().findViewById<AppCompatTextView>(R.id.close_btn).visibility =
            View.GONE

        enableStartButton()
        // The diff list is computed on the IO dispatcher and then handed to the preview on the
        // main thread. Cancelling the scope drops it if the fragment is destroyed first.
        launch {
            val loadDiffers = loadDiffers()
            resultPreviewView.setDiffs(loadDiffers)
        }
        // Set last, so back() only asks for confirmation once the preview is built.
        currentView = stateResult
    }

    // Pairs each original exercise with the exercise that replaces it at the same position.
    private suspend fun loadDiffers(): List<ExerciseDiff> = withContext(Dispatchers.IO) {
        val diffs = mutableListOf<ExerciseDiff>()

        workoutData?.workoutVo?.let { workoutVo ->

            val staticList = workoutVo.dataList.map {
                ExerciseItem(
                    workoutVo.exerciseVoMap[it.actionId]!!.name, it.time, it.unit
                )
            }

            // The replacement plan is applied to copies of the day's action list, so the shared
            // workout data is not changed by the preview.
            val newActions = workoutData!!.soreManager.applySoreMapToCopies(
                workoutVo.dataList, getReplacePlan(), true
            )
            // Only actions whose ids are absent from the original day are loaded again, to get
            // names for the exercises brought in by the plan.
            val addedActions = newActions.filterNot { vo ->
                workoutVo.dataList.any { vo3 -> vo3.actionId == vo.actionId }
            }
            val newWorkoutVo = WorkoutActionLoader.buildWorkoutData(context!!, 126L, addedActions)
            val exerciseVos = LinkedHashMap<Int, ExerciseVo>()
            // The new map is added after the original one, so for an id present in both, the newly
            // loaded ExerciseVo wins.
            exerciseVos.putAll(workoutVo.exerciseVoMap)
            exerciseVos.putAll(newWorkoutVo.exerciseVoMap)

            val dynamicList = newActions.map {
                ExerciseItem(
                    exerciseVos[it.actionId]!!.name, it.time, it.unit
                )
            }

            // Rows pair the two lists by position, and the shorter side gives null. For example, 5
            // original and 6 new actions give 6 rows, and the last row has a null original.
            for (i1 in 0 until maxOf(staticList.size, dynamicList.size)) {
                diffs.add(
                    ExerciseDiff(
                        staticList.getOrNull(i1), dynamicList.getOrNull(i1)
                    )
                )
            }
        }

        diffs
    }

    /**
     * Needs workoutVo.dataList. Without it nothing changes: the plan, the tip and the button keep
     * their previous state.
     */
    private fun replaceExercisesFor(soreType: Int) {
        workoutData?.let { data ->
            data.workoutVo?.dataList?.let { dataList ->

                val sp = SoreReplaceSp(
                    data.dayInfo!!.workoutId, data.dayInfo!!.day
                )
                // The areas stored for this workout day are passed to buildSoreMap as a set along
                // with the chosen part.
                val recent = sp.previousSoreAreas.toList()
                data.soreManager.buildSoreMap(
                    dataList, soreType, recent.toSet()
                ).also { plan ->
                    replacePlan.clear()
                    replacePlan.putAll(plan)

                    inquiryView.showNoPlanTip(plan.isEmpty())
                    inquiryView.getRoot()

                    // The tip text follows sorePart, which onSorePartSelected sets just before
                    // calling this method.
                    requireView().findViewById<TextView>(R.id.no_plan_tip_tv).text =
                        when (sorePart) {
                            SoreManager.absPart() -> buildHighlightedText(
                                getString(R.string.no_abs_sore_replace_plan)
                            )

                            SoreManager.buttPart() -> buildHighlightedText(
                                getString(R.string.no_butt_sore_replace_plan)
                            )

                            SoreManager.legPart() -> buildHighlightedText(
                                getString(R.string.no_leg_sore_replace_plan)
                            )

                            else -> ""
                        }
                    enableStartButton()
                    // An empty plan lets the user start the workout as it is. A non-empty plan
                    // leads to generation.
                    if (plan.isEmpty()) {
                        requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                            .setText(R.string.start_now)
                    } else {
                        requireView().findViewById<AppCompatTextView>(R.id.action_btn)
                            .setText(R.string.rp_next)
                    }
                }
            }
        }
    }

    /**
     * Only logs and closes. Nothing on this path writes replacePlan, so the stored day plan stays
     * as it was.
     */
    private fun goToPreviousPlan() {
        EventLogger.logEvent(
            context,
            "workout_adjust_previous", if (interstitialShown) "Y" else "N"
        )
        workoutData?.let { data ->
            EventLogger.logEvent(
                context,
                "workout_adjust_previous_detail",
                "lose_${data.dayInfo!!.day + 1}_${data.soreManager.serializeSoreMap(replacePlan)}"
            )
        }
        navigateBack()
    }

    private fun startDownload() {
        val wd = workoutData
        if (wd != null) {
            // Only exercises whose resources are not downloaded yet are fetched.
            val exerciseIds = wd.soreManager.expandSoreMap(replacePlan)
                .map { action ->
                    ExerciseDownloader.bunchOf(context!!, action.actionId.toInt())
                }
                .filter { !it.isComplete }
                .map { it.actionId }
            // With nothing to fetch, the state is marked complete, and the loading animation's end
            // handler finishes the load.
            if (exerciseIds.isEmpty()) {
                downloadState = DownloadState.DOWNLOAD_COMPLETE
            } else {
                downloadExercises(exerciseIds)
            }
        }
    }


    /**
     * Persistence runs on the IO dispatcher. Its steps, in order: store the plan for the day, save
     * the edited action list through the workout helper, append the chosen part to the recent
     * areas, log, and write the memo. Only after that, back on the main thread, is the host told
     * and the panel closed.
     */
    private fun saveReplacePlan() {
        launch {
            withContext(Dispatchers.IO) {
                workoutData?.let { data ->
                    val sp = SoreReplaceSp(data.workoutVo!!.workoutId, data.dayInfo!!.day)
                    sp.replaceMap = getReplacePlan()
                    val newDataList = data.soreManager.applySoreMapToCopies(
                        data.workoutVo!!.dataList, getReplacePlan(), true
                    )
                    WorkoutPlanEditorKt.saveEditedWorkoutPlan(
                        WorkoutHelper.getInstance(),
                        data.workoutVo!!.workoutId,
                        data.dayInfo!!.day,
                        newDataList
                    )
                    // The recent list grows by one entry per save. The same part may appear more
                    // than once.
                    val newRecentTypes = sp.previousSoreAreas.toMutableList()
                    newRecentTypes.add(sorePart)
                    sp.previousSoreAreas = newRecentTypes
                    EventLogger.logEvent(
                        context,
                        "workout_adjust_finish_detail",
                        "lose_${workoutData!!.dayInfo!!.day + 1}_${data.soreManager.serializeSoreMap(getReplacePlan())}"
                    )
                    // The day index is passed as the memo's week parameter.
                    writeMemo(
                        data.soreManager,
                        data.dayInfo!!.day,
                        data.workoutVo!!.dataList,
                        getReplacePlan(),
                        newDataList,
                        newRecentTypes
                    )
                }
            }
            listener?.onPlanReplaced()
            navigateBack()
        }
    }


    /**
     * Enabling and disabling also swap the background drawable, so the look follows the button's
     * state.
     */
    private fun enableStartButton() {
        requireView().findViewById<AppCompatTextView>(R.id.action_btn)
            .let {
                it.isEnabled = true
                it.setBackgroundResource(R.drawable.bg_do_action_round_btn_ripple)
            }
    }

    private fun disableStartButton() {
        requireView().findViewById<AppCompatTextView>(R.id.action_btn)
            .let {
                it.isEnabled = false
                it.setBackgroundResource(R.drawable.bg_round_btn_disable)
            }
    }

    /**
     * Without a network, the download fails at once. The error screen appears now only if the
     * loading animation has already ended; otherwise its end handler shows it.
     */
    private fun downloadExercises(list: List<Int>) {
        if (!NetworkUtils.isAvailable(
                context!!
            )
        ) {
            downloadState = DownloadState.DOWNLOAD_FAILED
            if (!active) {
                handleDownloadFailure()
            }
        } else {
            ExerciseDownloader.download(
                AppGlobals.get(), list,
                object : DownloadListener {
                    override fun onFinished(
                        successAction: List<ActionDownloadInfo>,
                        failedActions: List<ActionDownloadInfo>
                    ) {
                        // Any action that did not download counts as a failure of the whole batch.
                        // Progress is left where it was and the error path runs.
                        if (successAction.size != list.size) {
                            downloadState = DownloadState.DOWNLOAD_FAILED
                            if (!active) {
                                handleDownloadFailure()
                            }
                            return
                        }
                        replacingView.setProgress(100)
                        downloadState = DownloadState.DOWNLOAD_COMPLETE
                        // Before the loading animation ends, completion is only recorded, and
                        // onLoadingAnimEnd then finishes the load through replacingView.
                        if (!active) {
                            showLoadSuccess()
                        }
                    }

                    override fun onProgress(
                        successAction: List<ActionDownloadInfo>,
                        failedActions: List<ActionDownloadInfo>
                    ) {
                        // Progress is a whole-number percentage of the requested actions. For
                        // example, 3 of 4 done gives 300 / 4 = 75.
                        replacingView.setProgress(successAction.size * 100 / list.size)
                    }
                }
            )
        }
    }

    // Highlights the part between <b> and </b> with the accent color.
    private fun buildHighlightedText(origin: String): CharSequence {
        // Expects exactly one <b>…</b> pair and no literal '|' in the text. Both tags are turned
        // into '|' so their positions can be found and then removed.
        val content = origin.replace("<b>", "|").replace("</b>", "|")
        val start = content.indexOfFirst { it == '|' }
        // The minus one accounts for removing the opening marker. For example, "a<b>xy</b>z"
        // becomes "a|xy|z", giving start 1 and end 4 - 1 = 3, so the span covers "xy" in "axyz".
        val end = content.indexOfLast { it == '|' } - 1
        val originStr = content.replace("|", "")
        val builder = SpannableStringBuilder(originStr)
        builder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    private fun animateContentIn() {
        val activity = this
        // Posting waits until the layout is attached. The panel is then placed one screen height
        // down, made visible and slid up to its place over 300 ms.
        contentLayout!!.post {
            if (!activity.isAdded) {

            } else {
                val screenHeight =
                    ScreenUtils.getScreenHeight(
                        activity.requireActivity()
                    ).toFloat()
                contentLayout!!.y = screenHeight
                contentLayout!!.visibility = View.VISIBLE
                contentLayout!!.animate().translationY(0f)
                    .setDuration(300).setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Clearing the listener when the animation ends stops it from
                                // firing again for later animations on the same view.
                                contentLayout!!.animate()
                                    .setListener(null)
                            }
                        }
                    ).start()
            }
        }
    }

    private fun slideOutContent(activity: AdjustFragment) {
        if (!activity.isAdded) {

        } else {
            try {
                contentLayout ?: return
                animating = true
                // Slides the panel down by one screen height over 300 ms and pops the fragment
                // when the animation ends. Errors during setup or at the end are only printed.
                contentLayout!!.animate()
                    .translationY(
                        ScreenUtils.getScreenHeight(
                            activity.requireActivity()
                        ).toFloat()
                    )
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            try {
                                animating = false
                                contentLayout?.animate()?.setListener(null)
                                activity.popBackStack()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
                    .setDuration(300)
                    .start()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cancel just dismisses the dialog. OK runs goToPreviousPlan, which closes the panel without
     * saving the plan.
     */
    private fun showRecoverPlanDialog() {
        if (!isAdded) return
        try {
            val builder = AlertDialog.Builder(
                requireContext(), R.style.RoundAlertDialog
            )
            builder.setTitle(R.string.recover_your_pre_plan)
            builder.setMessage(
                getString(
                    R.string.recover_your_pre_plan_tip,
                    (workoutData!!.dayInfo!!.day + 1).toString()
                )
            )
            builder.setNegativeButton(R.string.cancel) { dialog, which ->
                run {
                    dialog?.dismiss()
                }
            }
            builder.setPositiveButton(R.string.action_ok) { dialog, which ->
                goToPreviousPlan()
            }
            // The message, title and buttons can only be styled after show() has created the
            // dialog's views. Each lookup is null-checked, and any failure is swallowed.
            val dialog = builder.show()
            dialog.findViewById<TextView>(android.R.id.message)?.run {
                setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.gray_888
                    )
                )
                typeface = Typeface.create(
                    getString(R.string.roboto_regular),
                    Typeface.NORMAL
                )
                // Sizes are set in raw pixels from dimension resources, so the dimension's own
                // conversion decides the final size.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                        R.dimen.sp_14
                    ).toFloat()
                )
            }
            dialog.findViewById<TextView>(R.id.alertTitle)?.run {
                typeface = Typeface.create(
                    getString(R.string.roboto_condensed),
                    Typeface.BOLD
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                        R.dimen.sp_18
                    ).toFloat()
                )
            }
            val btn1 =
                dialog.findViewById<Button>(android.R.id.button1)
            val btn2 =
                dialog.findViewById<Button>(android.R.id.button2)
            btn1?.run {
                typeface = Typeface.create(
                    getString(R.string.roboto_condensed),
                    Typeface.BOLD
                )
            }
            btn2?.run {
                typeface = Typeface.create(
                    getString(R.string.roboto_condensed),
                    Typeface.BOLD
                )
            }
            btn1?.run {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                        R.dimen.sp_16
                    ).toFloat()
                )
            }
            btn2?.run {
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(
                        R.dimen.sp_16
                    ).toFloat()
                )
            }
        } catch (_: Exception) {
        }
    }

    // Writes a memo of the applied replacement and the original actions to the external cache.
    private fun writeMemo(
        sm: SoreManager,
        week: Int,
        origin: List<ActionListVo>,
        plan: Map<String, ReplaceAction>,
        newList: List<ActionListVo>,
        recent: List<Int>
    ) {
        // Release builds skip the memo entirely.
        if (DebugConfig.isRelease()) {
            return
        }
        val planInfo = sm.buildSoreDetails(plan)
        val recentInfo =
            "D${week}_${recent.map { sm.getNumberNames()[it]!! }.joinToString("-")}\n"
        val replaceInfo = sm.buildSoreReport(
            origin, newList,
            sm.expandSoreMap(plan)
        )
        // The text memo is appended to, so repeated saves for one day pile up in one file. The
        // origin JSON below is overwritten each time.
        File(
            context!!.externalCacheDir,
            "D${week + 1}.txt"
        ).appendText(
            "\n" + recentInfo + "替换方案:\n" + planInfo + "\n" + replaceInfo
        )
        File(
            context!!.externalCacheDir,
            "D${week + 1}_origin.json"
        ).writeText(
            GsonBuilder().create().toJson(origin, object : TypeToken<List<ActionListVo>>() {}.type)
        )
    }


}
