/*
 * Shows a panel that slides up over the host activity and presents one exercise from a workout's
 * action list: its animation frames, name, introduction and an editable count of reps or seconds.
 * When the exercise has a video URL, it also offers a second pager page that creates a video
 * player on demand. newInstance packs the workout, start position, day, mode and edit flag into
 * arguments, and onCreateView reads them, binds views and calls showCurrent. showCurrent rebuilds
 * every view for the action at pos, and prev/next clicks move pos and call it again. The edited
 * count is compared with the action's original time to pick colors and, in the non-zero mode,
 * which bottom buttons show. Save or done hands the count to a host SaveListener, then slides the
 * panel down and pops the back stack.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.obrobex.firebase_analytics.AppEvents
import com.google.gson.Gson as JsonConverter
import dev.zaldadex.rate.RateDialog

import java.util.concurrent.TimeUnit

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ExerciseInfoActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.NoScrollViewPager
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory

/**
 * Implements View.OnClickListener itself, so every button registered with `this` goes to the one
 * onClick below, which tells them apart by view id.
 */
class ExerciseInfoDialogFragment : Fragment(),
    View.OnClickListener {
    /**
     * The host activity implements this and is picked up in onAttach. Save and done clicks pass
     * the shown position, that action's id and the edited count.
     */
    interface SaveListener {
        fun onSaveExercise(pos: Int, actionId: Int, count: Int)
    }

    private var backInterface: BackInterface? = null
    /**
     * Index into workoutVo.actions of the action on screen. updateArrows pulls it back to the
     * first or last index when it goes past either end.
     */
    private var pos = 0
    /**
     * Mode read from the "From" argument. 0 shows the save and next buttons and makes
     * updateRestViews do nothing. Any other value shows the done/skip layout, which depends on
     * count versus total.
     */
    private var from = 0
    private var exerciseVo: ExerciseVo? = null
    private var actionVo: ActionListVo? = null
    private var workoutVo: WorkoutVo? = null
    private var listener: SaveListener? = null
    private var saveText: TextView? = null
    private var skipText: TextView? = null
    private var doneText: TextView? = null
    private var nextButton: ImageView? = null
    private var prevButton: ImageView? = null
    private var repsText: TextView? = null
    private var introText: TextView? = null
    private var nameText: TextView? = null
    private var scrollView: ScrollView? = null
    private var titleText: TextView? = null
    private var actionPlayView: ActionPlayView? = null
    private var currentIndexText: TextView? = null
    private var totalText: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    private var viewPager: NoScrollViewPager? = null
    private var page1View: View? = null
    private var page2View: View? = null
    private var tabLayout: TabLayout? = null
    private var doneLayout: LinearLayout? = null
    private var videoLayout: LinearLayout? = null
    /**
     * True only while onCreateView runs with a saved state, so that setupCounterTouch keeps the
     * restored count. onCreateView sets it back to false after the first showCurrent, so later
     * prev/next moves reset count.
     */
    private var isRestored = false
    private var actionButton: TextView? = null
    /**
     * Edited value. For alternating rep exercises it holds twice the displayed number.
     */
    private var count = 0
    /**
     * Upper clamp for count: 3600 when the unit is "s", otherwise 1000, set in setupCounterTouch.
     */
    private var maxValue = 0
    /**
     * The action's original time. count equal to total changes the counter color and the bottom
     * layout.
     */
    private var total = 0
    private var closeView: View? = null
    /**
     * Defaults to -1 when the argument is absent. It is only written into analytics labels.
     */
    private var day = -1
    private var enableEdit = false
    /**
     * Lower clamp for decrements. loadExercise sets it to 10 or 1, and setupCounterTouch doubles
     * it for alternating exercises.
     */
    private var minValue = 1
    private var leftTouchView: View? = null
    private var rightTouchView: View? = null
    private var sizeText: TextView? = null
    /**
     * Change per tap before doubling: 5 for time exercises, 1 otherwise.
     */
    private var step = 1

    private var nextText: TextView? = null
    private var dialogContainer: ViewGroup? = null
    /**
     * Null whenever no player exists. It is created by showVideoDialog, and releaseVideo and
     * dismissVideoDialog set it back to null.
     */
    protected var videoDialog: ActionVideoPlayer? = null
    /**
     * True only when an arguments bundle was present. Without one the arrows are shown disabled.
     */
    private var argsLoaded = false
    /**
     * Set only after showFragment commits and cleared only after popBackStack succeeds.
     */
    private var isShowing = false
    private var divider: View? = null
    /**
     * Page order is fixed: the frames page (page2View) at index 0 and the video container
     * (page1View) at index 1.
     */
    private val pageViews = ArrayList<View>()
    private val pagerAdapter = ExercisePagerAdapter()
    private var pageIndex = 0
    private var animating = false

    /**
     * Hands out the already inflated views in pageViews instead of creating pages. The view itself
     * is the page key, which is why isViewFromObject compares by identity.
     */
    private inner class ExercisePagerAdapter : PagerAdapter() {
        override fun instantiateItem(viewGroup: ViewGroup, i: Int): Any {
            (viewGroup as ViewPager).addView(pageViews[i])
            return pageViews[i]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) {
            // Removes the view only for an index inside the list, so an index the list no longer
            // covers is ignored.
            if (i >= 0 && i < pageViews.size) {
                (viewGroup as ViewPager).removeView(pageViews.get(i))
            }
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        /**
         * Titles that setupWithViewPager turns into the two tabs: position 0 gets one string
         * resource and every other position the second.
         */
        override fun getPageTitle(i: Int): CharSequence? {
            return if (i == 0) {
                requireActivity().getString(2131820610)
            } else requireActivity().getString(2131821290)
        }
    }

    /**
     * Reads the keys written by newInstance ("From" is the same text as FROM). Without a bundle
     * every field keeps its default and argsLoaded stays false. A bundle lacking the workout fails
     * the non-null cast.
     */
    private fun readArguments() {
        val arg = arguments
        if (arg != null) {
            workoutVo = arg.getSerializable(WORKOUT_VO) as WorkoutVo
            pos = arg.getInt(POS)
            from = arg.getInt("From")
            day = arg.getInt("day")
            enableEdit = arg.getBoolean("EnableEdit")
            argsLoaded = true
        }
    }

    /**
     * Does nothing when the fragment is detached, no workout is set or pos is past the list.
     * loadExercise must come first, because the counter, title, pager and tab steps all read
     * exerciseVo, and setupPager and setupTabs dereference it with !!. Views must already be bound
     * by bindViews.
     */
    fun showCurrent() {
        if (!isAdded) return
        if (workoutVo == null) return

        val list = workoutVo?.actions
        if (list != null && pos < list.size) {
            actionVo = list.get(pos)
            // Event name depends on whether the workout is a default one. The label joins workout
            // id, day, pos and action id with underscores: workout 12, day 3, pos 0, action 45
            // gives "12_3_0_45_list".
            AppEvents.logEvent(
                context, (if (WorkoutDataHelper.isDefaultWorkout(workoutVo!!.workoutId)) "def_exe_show" else "dis_exe_show"), workoutVo!!.workoutId.toString() + "_" + day + "_" + pos + "_" + actionVo!!.actionId + "_" + "list"
            )
            loadExercise()
            setupCounterTouch()
            updateBottomViews()
            updateArrowState()
            // updateBottomViews has just reset visibility by mode alone. A restored count may
            // differ from total, so the rest views are recomputed.
            if (isRestored) updateRestViews()
            scrollView!!.setBackgroundResource(2131230873)
            closeView!!.setOnClickListener(this)
            actionButton!!.setOnClickListener(this)

            val metrics = resources.displayMetrics
            val screenWidth = metrics.widthPixels
            // On screens at most 480 pixels wide the scrollbar stays visible instead of fading
            // out.
            if (screenWidth <= 480) {
                scrollView!!.isScrollbarFadingEnabled = false
            }
            // A new exercise starts at the top of the scroll view instead of keeping the previous
            // offset.
            scrollView!!.scrollTo(0, 0)
            if (argsLoaded) updateArrows()
            updateTitle()
            setupPager()
            setupTabs()
        }
    }

    /**
     * Runs again on every showCurrent. Clearing the page listeners first keeps them from piling up
     * across prev/next. Swiping is allowed only with a non-empty video URL, so the video page at
     * index 1 is reachable only then.
     */
    private fun setupPager() {
        pageViews.clear()
        pageViews.add(page2View!!)
        pageViews.add(page1View!!)
        viewPager!!.adapter = pagerAdapter
        // Gap of 16 dp between the two pages, converted to pixels.
        val pageMarginPx = ScreenUtils.dpToPx(requireActivity(), 16F)
        viewPager!!.pageMargin = pageMarginPx
        viewPager!!.setScrollable(!TextUtils.isEmpty(exerciseVo!!.videoUrl))
        viewPager!!.clearOnPageChangeListeners()
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Index 0 pauses a player that already exists. Index 1 resumes it or creates the
                // player lazily, and showVideoDialog returns early if one is already open.
                if (position == 0) {
                    pageIndex = 0
                    videoDialog?.pause()
                } else {
                    pageIndex = 1
                    videoDialog?.resume()
                    showVideoDialog()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Runs only while attached and only when no player exists. The player is placed into
     * dialogContainer, which lives in the video page at index 1. Its onClose releases it and
     * clears the field, so the next selection of that page creates a fresh one.
     */
    private fun showVideoDialog() {
        if (!isAdded) return
        if (activity == null) return
        if (videoDialog != null) return

        videoDialog = ActionVideoPlayer(
            requireActivity(),
            exerciseVo!!.id, exerciseVo!!.videoUrl, "DialogExerciseInfo"
        )
        videoDialog!!.show(dialogContainer, object : ActionVideoPlayer.VideoPlayerListener {
            override fun onClose() {
                releaseVideo()
            }

            override fun onPlay() {
            }
        })
        // Same label layout as the show event in showCurrent, with a video-specific event name.
        AppEvents.logEvent(
            context, (if (WorkoutDataHelper.isDefaultWorkout(workoutVo!!.workoutId)) "def_exe_video_show" else "dis_exe_video_show"), workoutVo!!.workoutId.toString() + "_" + day + "_" + pos + "_" + actionVo!!.actionId + "_" + "list"
        )
    }

    /**
     * Text size comes from the smaller dimension when the screen is at most 320 dp wide, else from
     * the default one, and is stored in the shared TabTextStyler. With a non-empty video URL the
     * tab bar shows. Otherwise sizeText takes its place with the same text size.
     */
    private fun setupTabs() {
        val defaultTextSizePx = resources.getDimensionPixelSize(2131165567)
        val smallTextSizePx = resources.getDimensionPixelSize(2131165555)
        val screenWidthDp = ScreenUtils.pxToDp(
            requireContext(),
            ScreenUtils.getScreenWidth(requireContext()).toFloat()
        )
        val textSizePx: Int = if (screenWidthDp <= 320) {
            smallTextSizePx
        } else {
            defaultTextSizePx
        }
        TabTextStyler.INSTANCE.setTextSize(textSizePx.toFloat())
        if (exerciseVo!!.videoUrl == null) {
            tabLayout!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(exerciseVo!!.videoUrl)) {
            tabLayout!!.visibility = View.VISIBLE
            sizeText!!.visibility = View.INVISIBLE
        } else {
            tabLayout!!.visibility = View.GONE
            sizeText!!.visibility = View.VISIBLE
            sizeText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, TabTextStyler.INSTANCE.getTextSize())
        }
        // Clears earlier tab listeners, since this method runs for each exercise shown.
        tabLayout!!.clearOnTabSelectedListeners()
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!isAdded) return
                TabTextStyler.INSTANCE.styleSelectedTab(requireActivity(), tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!isAdded) return
                TabTextStyler.INSTANCE.styleUnselectedTab(requireActivity(), tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Builds the tabs from the adapter titles. The styling is posted to the main looper so it
        // runs after the tabs exist, and it checks attachment again because the fragment may
        // detach before the post runs.
        tabLayout!!.setupWithViewPager(viewPager)
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (activity != null && isAdded) TabTextStyler.INSTANCE.applyTabStyles(
                    requireActivity(),
                    tabLayout!!,
                    0
                )
            }
        })
    }

    /**
     * A failure in pause is swallowed so that release and clearing the field still happen. Called
     * from onDestroyView and the player's onClose.
     */
    protected fun releaseVideo() {
        if (videoDialog != null) {
            try {
                videoDialog!!.pause()
            } catch (e: Exception) {
            }
            videoDialog!!.release()
            videoDialog = null
        }
    }

    /**
     * Keeps pos within the list and swaps the arrow icons. At the first index the previous arrow
     * gets its end icon and background; at the last index the next arrow does. A one-action list
     * takes both end branches.
     */
    private fun updateArrows() {
        if (pos <= 0) {
            pos = 0
            prevButton!!.setImageResource(2131231211)
            prevButton!!.setBackgroundResource(2131100047)
        } else {
            prevButton!!.setImageResource(2131231212)
        }
        val list = workoutVo!!.actions
        if (pos >= list.size - 1) {
            pos = list.size - 1
            nextButton!!.setImageResource(2131231193)
            nextButton!!.setBackgroundResource(2131100047)
        } else {
            nextButton!!.setImageResource(2131231198)
        }
    }

    /**
     * Posted so it runs after layout. The panel is placed one screen height down, made visible and
     * slid back to its laid-out position over 300 ms. The end listener is removed so this view's
     * animator does not fire it on later animations.
     */
    private fun animateRootIn() {
        rootLayout!!.post(object : Runnable {
            override fun run() {
                if (!isAdded) return
                val screenHeight = ScreenUtils.getScreenHeight(requireActivity())
                rootLayout!!.y = screenHeight.toFloat()
                rootLayout!!.visibility = View.VISIBLE
                rootLayout!!.animate().translationY(0f).setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            rootLayout!!.animate().setListener(null)
                        }
                    }).start()
            }
        })
    }

    /**
     * Order matters: arguments first, then any saved state overrides pos and count, then inflate,
     * size, bind and showCurrent. The host is cast to BackInterface, which throws if it does not
     * implement it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        readArguments()
        isRestored = savedInstanceState != null
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("CurrentPos")
            count = savedInstanceState.getInt("exerciseNum")
        }
        val metrics = resources.displayMetrics
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val view = LayoutInflater.from(requireActivity())
            .inflate(2131558524, container, false)

        rootLayout = view.findViewById(R.id.content)
        val layoutParams = rootLayout!!.layoutParams as ConstraintLayout.LayoutParams
        // 从dimens中获取比例值
        layoutParams.matchConstraintPercentHeight =
            (resources.getDimensionPixelSize(2131165734) / 100.toFloat())

        bindViews(view)
        showCurrent()
        backInterface = activity as BackInterface
        backInterface!!.registerFragment(this)
        isRestored = false
        return view
    }

    /**
     * Both page layouts are inflated without a parent and only attached later by the pager
     * adapter. The frame player view lives in page2View and the video container in page1View. The
     * FAQ entry is shown and logged only when editing is off.
     */
    private fun bindViews(view: View) {
        page1View = LayoutInflater.from(requireActivity())
            .inflate(2131558693, null) as View
        page2View = LayoutInflater.from(requireActivity())
            .inflate(2131558692, null) as View
        dialogContainer = page1View!!.findViewById<View>(R.id.dialog_container) as ViewGroup
        nameText = view.findViewById(R.id.tv_name)
        introText = view.findViewById(R.id.tv_introduce)
        scrollView = view.findViewById(R.id.scrollView)
        videoLayout = view.findViewById(R.id.layout_video)
        leftTouchView = view.findViewById(R.id.img_minus)
        rightTouchView = view.findViewById(R.id.img_add)
        repsText = view.findViewById(R.id.repsText)
        doneText = view.findViewById(R.id.done_tv)
        skipText = view.findViewById(R.id.skip_tv)
        saveText = view.findViewById(R.id.id_save)
        actionButton = view.findViewById(R.id.id_action)
        closeView = view.findViewById(R.id.close)
        doneLayout = view.findViewById(R.id.lay_done)
        view.findViewById<LinearLayout>(R.id.layout_tv)
        currentIndexText = view.findViewById(R.id.tv_current_index)
        totalText = view.findViewById(R.id.tv_total)
        nextText = view.findViewById(R.id.id_next)
        prevButton = view.findViewById<ImageView>(R.id.prev_btn)
        nextButton = view.findViewById<ImageView>(R.id.next_btn)
        tabLayout = view.findViewById(R.id.tabLayout)
        viewPager = view.findViewById(R.id.viewPager)
        titleText = view.findViewById(R.id.title_tv)
        sizeText = view.findViewById(R.id.size_tv)
        actionPlayView = page2View!!.findViewById<View>(R.id.actionPlayView) as ActionPlayView
        // Gives the frame view its player widget before loadExercise hands it frames.
        actionPlayView?.player = WidgetFactory.instance.createWidget(requireActivity())
        divider = view.findViewById(R.id.dvd)
        val rootView = view.findViewById<View>(R.id.layout_close)
        // Tapping this area slides the panel out the same way as the buttons.
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissWithAnimation()
            }
        })
        val faqLayout = view.findViewById<View>(R.id.faq_layout)
        if (!enableEdit) {
            faqLayout.visibility = View.VISIBLE
            AppEvents.logEvent(
                context,
                "faq_enter_show",
                "4"
            )
            faqLayout.setOnClickListener(object : ClickListener() {
                public override fun onClicked(v: View) {
                    AppEvents.logEvent(
                        context,
                        "faq_enter_click",
                        "4"
                    )
                    FaqHelper.showFaqWithId(activity, 0, "intro_list")
                }
            })
        } else {
            faqLayout.visibility = View.GONE
        }
    }

    /**
     * listener stays null when the activity does not implement SaveListener; save and done then
     * only dismiss.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SaveListener) listener = activity as SaveListener?
    }

    /**
     * Returns without effect while detached or before an action is loaded. Prev and next check the
     * bounds first, then release the old exercise's video player and rebuild through showCurrent.
     */
    override fun onClick(view: View) {
        if (!isAdded) return
        val list = workoutVo!!.actions
        if (list == null) return
        if (actionVo == null) return
        if (view.id == R.id.prev_btn) {
            AppEvents.logClick(
                activity,
                "DialogExerciseInfo-点击pre"
            )
            if (pos == 0) return
            pos -= 1
            updateArrows()

            dismissVideoDialog()
            showCurrent()
        } else if (view.id == R.id.next_btn) {
            AppEvents.logClick(
                activity,
                "DialogExerciseInfo-点击next"
            )
            if (pos >= list.size - 1) return
            pos += 1
            updateArrows()

            dismissVideoDialog()
            showCurrent()
        } else if (view.id == R.id.id_save || view.id == R.id.done_tv) {
            AppEvents.logClick(
                activity,
                "DialogExerciseInfo-点击保存"
            )
            if (listener != null) listener!!.onSaveExercise(pos, actionVo!!.actionId, count)
            dismissWithAnimation()
        } else if (view.id == R.id.id_next || view.id == R.id.id_action) {
            dismissWithAnimation()
        } else if (view.id == R.id.skip_tv) {
            AppEvents.logClick(
                activity,
                "DialogExerciseInfo-点击video"
            )

            // Skipping resets the count to the original time, which makes updateRestViews switch
            // to the done layout.
            count = total
            updateCounterText()
            updateRestViews()
        } else if (view.id == R.id.close) {
            try {
                close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (view.id == R.id.layout_video) {
            AppEvents.logClick(
                activity,
                "DialogExerciseInfo-点击video"
            )
            val action = actionVo
            val exercise = exerciseVo
            // Opens the full exercise screen for this workout and action, only once both the
            // action and exercise are loaded.
            if (action != null && exercise != null) {
                ExerciseInfoActivity.start(
                    activity,
                    workoutVo,
                    actionVo
                )
            }
        }
    }

    val isShowingDialog: Boolean
        get() = isShowing

    /**
     * Adds the fragment into the given container with a back stack entry, so popBackStack later
     * removes it. commitAllowingStateLoss lets it commit even after the host saved state. A
     * failure is printed and isShowing stays unchanged.
     */
    fun showFragment(fm: FragmentManager, id: Int, tag: String) {
        try {
            val ft = fm.beginTransaction()
            ft.add(id, this, tag)
            ft.addToBackStack(null)
            ft.commitAllowingStateLoss()
            isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike releaseVideo, it releases without pausing first. Used on prev/next and in
     * popFragment.
     */
    protected fun dismissVideoDialog() {
        if (videoDialog != null) {
            videoDialog!!.release()
            videoDialog = null
        }
    }

    /**
     * The video player is released before popping, even when the pop then fails.
     */
    fun popFragment() {
        dismissVideoDialog()

        try {
            fragmentManager!!.popBackStack()
            isShowing = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun close() {
        try {
            // popFragment clears isShowing only when the pop succeeds.
            popFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posted so it runs after any pending layout. The panel slides down by one screen height over
     * 300 ms, and close runs when the animation ends. Each step checks the view and attachment
     * again, and every failure is printed instead of thrown.
     */
    fun dismissWithAnimation() {
        if (rootLayout == null) {
            return
        }
        rootLayout!!.post(object : Runnable {
            override fun run() {
                if (!isAdded) return
                try {
                    if (rootLayout == null) return
                    animating = true
                    rootLayout!!.animate().translationY(
                        ScreenUtils.getScreenHeight(
                            requireActivity()
                        ).toFloat()
                    ).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            try {
                                animating = false
                                if (rootLayout != null && rootLayout!!.animate() != null) {
                                    rootLayout!!.animate()
                                        .setListener(null)
                                }
                                close()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }).setDuration(300).start()
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        })
    }

    /**
     * Releases the frame view first. After the base call, and only while the activity is not
     * finishing, it asks the rate helper to show its prompt. Choosing to rate logs "8".
     */
    override fun onDestroy() {
        actionPlayView?.release()

        super.onDestroy()
        if (activity != null) {
            if (requireActivity().isFinishing) return
            val rateHelper = RateHelper.getInstance()
            rateHelper.show(
                requireActivity(),
                object : RateDialog.RateCallback {
                    override fun onResult(isClickRateUs: Boolean) {
                        if (isClickRateUs) {
                            RateHelper.log(activity, "8")
                        }
                    }
                })
        }
    }

    /**
     * The video player sits inside this fragment's view hierarchy, so it is released before the
     * views go.
     */
    override fun onDestroyView() {
        releaseVideo()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the slide-in once the view exists, after onCreateView has filled it.
        animateRootIn()
    }

    /**
     * Keys match those read in onCreateView, so pos and the edited count survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("CurrentPos", pos)
        outState.putInt("exerciseNum", count)
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs after loadExercise has set the arrow click listeners, and setting a click listener
     * makes a view clickable again, so clearing clickable has to come after it.
     */
    private fun updateArrowState() {
        if (!argsLoaded) {
            prevButton!!.isClickable = false
            prevButton!!.setImageResource(2131231211)
            nextButton!!.isClickable = false
            nextButton!!.setImageResource(2131231193)
        } else {
            updateArrows()
        }
    }

    /**
     * Looks up the exercise by action id and takes a JSON round-trip copy, so the unit and
     * alternation changes below stay off the map's shared entry. If the copy fails, the map's own
     * object is used. Unit "s" forces non-alternating. Text, arrow listeners and video visibility
     * are set only when frames exist for the action.
     */
    private fun loadExercise() {
        if (!isAdded) return
        val action = actionVo
        if (action != null) {
            val vo = workoutVo
            val exerciseMap = vo!!.exerciseMap
            var exercise: Any? = exerciseMap[action.actionId]

            if (exercise != null) {
                // Work on a JSON copy of the shared exercise
                try {
                    val res = JsonConverter().toJson(exercise)
                    exercise = JsonConverter().fromJson(res, ExerciseVo::class.java)
                } catch (e: Exception) {
                }

                exerciseVo = exercise as ExerciseVo?
                exerciseVo!!.unit = action.unit
                if (action.unit == "s") {
                    exerciseVo!!.alternation = false
                }
                if (exerciseVo!!.isTimeExercise()) {
                    step = 5
                    minValue = 10
                } else {
                    step = 1
                    minValue = 1
                }
                val frameMap = vo.frameMap
                val frames = frameMap[action.actionId]
                val actionList = vo.actions
                if (frames != null) {
                    actionPlayView?.setActionFrames(frames)
                    WorkoutPrefs.setTextSafely(nameText, exerciseVo!!.name)
                    WorkoutPrefs.setTextSafely(introText, exerciseVo!!.introduce)
                    // Shown position is 1-based: pos 0 of 8 actions shows "1" and "/8".
                    WorkoutPrefs.setTextSafely(currentIndexText, (pos + 1).toString() + "")
                    WorkoutPrefs.setTextSafely(totalText, "/" + actionList.size)

                    videoLayout!!.setOnClickListener(this)
                    nextButton!!.setOnClickListener(this)
                    prevButton!!.setOnClickListener(this)

                    if (TextUtils.isEmpty(exerciseVo!!.videoUrl)) {
                        videoLayout!!.visibility = View.GONE
                    } else {
                        videoLayout!!.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Doubles minValue for alternating exercises, because their count holds twice the shown
     * number: a rep minimum of 1 becomes 2, shown as 1. Count resets to the action's time unless
     * restoring. Plus and minus repeat while held, and are hidden when editing is off.
     */
    private fun setupCounterTouch() {
        if (!isAdded) return

        val action = actionVo
        val exercise = exerciseVo
        if (action != null && exercise != null) {
            minValue *= if (exercise.alternation) 2 else 1
            if (!isRestored) {
                count = action.time
            }
            total = action.time
            maxValue = if (TextUtils.equals(exercise.unit, "s")) {
                TimeUnit.HOURS.toSeconds(1).toInt()
            } else {
                1000
            }
            updateCounterText()
            if (enableEdit) {
                leftTouchView!!.setOnTouchListener(
                    RepeatTouchListener(
                        400,
                        100,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                changeCountFrom(false)
                            }
                        })
                )
                rightTouchView!!.setOnTouchListener(
                    RepeatTouchListener(
                        400,
                        100,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                changeCountFrom(true)
                            }
                        })
                )
            } else {
                leftTouchView!!.visibility = View.GONE
                rightTouchView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing in mode 0. Otherwise a count equal to total shows the done layout and action
     * button, and any other count shows done and skip instead.
     */
    private fun updateRestViews() {
        if (from == 0) {
            return
        }
        if (count == total) {
            doneText!!.visibility = View.GONE
            skipText!!.visibility = View.GONE
            doneLayout!!.visibility = View.VISIBLE
            actionButton!!.visibility = View.VISIBLE
            divider!!.visibility = View.VISIBLE
        } else {
            doneText!!.visibility = View.VISIBLE
            skipText!!.visibility = View.VISIBLE
            doneLayout!!.visibility = View.GONE
            actionButton!!.visibility = View.GONE
            divider!!.visibility = View.GONE
        }
    }

    /**
     * Moves by step, doubled for alternating exercises, then clamps. Time exercise at 12 minus 5
     * gives 7, clamped up to 10. Alternating reps at 10 (shown 5) plus 2 gives 12 (shown 6). A
     * seconds count never passes 3600.
     */
    private fun changeCountFrom(increase: Boolean) {
        val exercise = exerciseVo
        if (exercise == null) {
            return
        }
        if (increase) {
            count += if (exercise.alternation) step * 2 else step * 1
            if (count > maxValue) {
                count = maxValue
            }
        } else {
            count -= if (exercise.alternation) step * 2 else step * 1
            if (count < minValue) {
                count = minValue
            }
        }
        updateCounterText()
        updateRestViews()
    }

    /**
     * The color marks whether count still equals total. Time counts are seconds passed to
     * formatTime as milliseconds, so 30 becomes 30000. Alternating rep counts show half the stored
     * value. With no exercise loaded the text is empty.
     */
    private fun updateCounterText() {
        if (count == total) {
            repsText!!.setTextColor(resources.getColor(2131099708))
        } else {
            repsText!!.setTextColor(
                ContextCompat.getColor(requireContext(), 2131099755)
            )
        }

        val exercise = exerciseVo
        var countText = ""
        if (exercise != null) {
            if (exercise.isTimeExercise()) {
                countText = WorkoutPrefs.formatTime(count.toLong() * 1000)
            } else {
                if (exercise.alternation) {
                    countText = (count / 2).toString()
                } else {
                    countText = count.toString()
                }
            }
        }
        repsText!!.text = countText
    }

    /**
     * Picks one title for time exercises and another for reps. Alternating rep exercises add a
     * second string in parentheses.
     */
    private fun updateTitle() {
        if (!isAdded) return

        val exercise = exerciseVo
        if (exercise != null) {
            if (exercise.isTimeExercise()) {
                titleText!!.text = requireActivity().getString(2131821096)
            } else {
                if (exercise.alternation) {
                    val title = requireActivity().getString(2131821046)
                    titleText!!.text = (title + "(" +
                            requireActivity().getString(2131821324) + ")")
                } else {
                    titleText!!.text = requireActivity().getString(2131821046)
                }
            }
        }
    }

    /**
     * Hides every bottom control, then shows the set for the mode: save and next for mode 0,
     * action button, done layout and divider otherwise. Listeners are set whatever the visibility.
     */
    private fun updateBottomViews() {
        if (!isAdded) return

        // 决定哪些控件显示
        nextText!!.visibility = View.GONE
        saveText!!.visibility = View.GONE
        skipText!!.visibility = View.GONE
        doneText!!.visibility = View.GONE
        closeView!!.visibility = View.GONE
        actionButton!!.visibility = View.GONE
        doneLayout!!.visibility = View.GONE
        divider!!.visibility = View.GONE
        if (from == 0) {
            saveText!!.visibility = View.VISIBLE
            nextText!!.visibility = View.VISIBLE
            nextText!!.setText(2131820649)
        } else {
            actionButton!!.visibility = View.VISIBLE
            doneLayout!!.visibility = View.VISIBLE
            divider!!.visibility = View.VISIBLE
        }
        nextText!!.setOnClickListener(this)
        saveText!!.setOnClickListener(this)
        skipText!!.setOnClickListener(this)
        doneText!!.setOnClickListener(this)
    }

    /**
     * The host activity must implement this. onCreateView hands it this fragment after the first
     * showCurrent.
     */
    interface BackInterface {
        fun registerFragment(fragment: Fragment?)
    }

    companion object {
        private const val FROM = "From"
        private const val POS = "Pos"
        private const val WORKOUT_VO: String = "workoutVo"

        /**
         * The arguments built here are the ones readArguments and setupCounterTouch later depend
         * on. pos is not checked; showCurrent skips drawing when it is past the list.
         */
        fun newInstance(
            workoutVo: WorkoutVo?,
            pos: Int,
            day: Int,
            from: Int,
            enableEdit: Boolean
        ): ExerciseInfoDialogFragment {
            val args = Bundle()
            args.putSerializable(WORKOUT_VO, workoutVo)
            args.putInt(POS, pos)
            args.putInt(FROM, from)
            args.putBoolean("EnableEdit", enableEdit)
            args.putInt("day", day)
            val fragment = ExerciseInfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** Whether the panel is on screen, under the names its hosts call. */
    fun isDialogShowing(): Boolean = isShowing

    fun isShowing(): Boolean = isShowing

    /** Shows the panel in the container id (as showFragment). */
    fun show(fm: FragmentManager, id: Int, tag: String) {
        showFragment(fm, id, tag)
    }

    fun showDialog(fm: FragmentManager, id: Int, tag: String) {
        showFragment(fm, id, tag)
    }

    /** Slides the panel out (as dismissWithAnimation). */
    fun dismissDialog() {
        dismissWithAnimation()
    }
}
