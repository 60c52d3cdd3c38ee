/*
 * Shows one exercise's details in a panel that slides up over a dimming background, with a
 * two-page pager: a frame-animation preview and a video page. newInstance packs the workout,
 * exercise and list entry into arguments, and onActivityCreated then runs initViews before
 * setupContent, which reads those arguments and builds the pager, tabs and players. The video
 * player is created only when the video page is first selected, and it is released on quit or
 * exit. Leaving runs through a small state machine: handleExit in the default state starts the
 * slide-out, whose end sets the exit state and calls handleExit again to remove the fragment.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionAnimation
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import unnamed.ActionVideoPlayer
import unnamed.DisplayUtils
import unnamed.WorkoutDataHelper
import unnamed.TabTextStyler
import unnamed.ClickListener
import unnamed.WorkoutPrefs
import unnamed.ScreenUtils

class ExerciseInfoFragment : Fragment() {
    
    /**
     * Holds STATE_DEFAULT, STATE_ANIMATING or STATE_EXIT; handleExit has no branch for
     * STATE_ANIMATING, so taps during the slide-out are ignored and the exit animation runs only
     * once.
     */
    private var state = STATE_DEFAULT
    /**
     * Read directly by InfoPagerAdapter; setupPager fills it with the preview at index 0 and the
     * video at index 1, matching previewPageIndex, videoPageIndex and getPageTitle.
     */
    private val pageViews: MutableList<View> = mutableListOf()
    private val pagerAdapter = InfoPagerAdapter()
    
    // Page indices
    val previewPageIndex = 0
    val videoPageIndex = 1
    /**
     * Only records which page is selected, so setupTabs and onViewStateRestored can select the
     * matching tab; it starts on the preview.
     */
    private var currentPage = previewPageIndex
    
    // Views (using lateinit for views set in initViews)
    lateinit var videoView: View
    /**
     * Both page views are inflated with no parent, so they stay detached until the adapter's
     * instantiateItem adds them to the pager.
     */
    lateinit var previewView: View
    lateinit var actionPlayer: ActionPlayView
    /**
     * Lives inside videoView and hosts the video player attached in createPauseHelper.
     */
    private var pauseContainer: ViewGroup? = null
    lateinit var repeatTitleTv: TextView
    lateinit var repeatTv: TextView
    private var titleTv: TextView? = null
    private var tipTv: TextView? = null
    private var introTv: TextView? = null
    private var playerContainer: ViewGroup? = null
    /**
     * Its background alpha is animated by animateDetailIn.
     */
    var backgroundLayout: ConstraintLayout? = null
        private set
    lateinit var detailView: View
    private var placeholderView: View? = null
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var continueButton: TextView
    
    // Video helper
    var pauseHelper: ActionVideoPlayer? = null
        private set
    
    // Data from arguments
    private var exerciseName: String? = null
    private var tipText: String? = null
    private var introduction: String? = null
    private var videoUrl: String? = null
    private var timeBased = false
    /**
     * Null when the workout's frameMap has no entry for this exercise id; setupActionPlayer then
     * leaves the preview player without a widget.
     */
    private var actionVo: ActionAnimation? = null
    lateinit var exerciseVo: ExerciseVo
    private lateinit var actionListVo: ActionListVo
    private lateinit var workoutVo: WorkoutData
    
    // Analytics params
    private var dayIndex: Int? = null
    private var posIndex: Int? = null
    
    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    /**
     * initViews must run first, because setupContent uses the lateinit views it assigns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        setupContent()
    }

    /**
     * Needs the view from onCreateView, since every requireView call throws before it exists.
     */
    fun initViews() {
        // Inflate child views
        videoView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.layout_info_preview, null)
        
        actionPlayer = previewView.findViewById(R.id.info_action_play_view)
        pauseContainer = videoView.findViewById(R.id.pause_container)
        
        // Get views from current layout
        titleTv = requireView().findViewById(R.id.instruction_title)
        tipTv = requireView().findViewById(R.id.instruction_tip)
        introTv = requireView().findViewById(R.id.instruction_des)
        playerContainer = requireView().findViewById(R.id.action_player_container)
        placeholderView = requireView().findViewById(R.id.img_placeholder)
        backgroundLayout = requireView().findViewById(R.id.info_root_container)
        repeatTitleTv = requireView().findViewById(R.id.tv_repeat_times)
        repeatTv = requireView().findViewById(R.id.tv_repeat)
        detailView = requireView().findViewById(R.id.info_main_detail_container)
        tabLayout = requireView().findViewById(R.id.tab_layout)
        viewPager = requireView().findViewById(R.id.viewpager)
        continueButton = requireView().findViewById(R.id.continue_bt)
        
        AppEvents.logEvent(activity, "faq_enter_show", "4")
        
        // FAQ button
        requireView().findViewById<View>(R.id.fab)?.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(view: View) {
                AppEvents.logEvent(activity, "faq_enter_click", "4")
                FaqHelper.showFaqWithId(activity, 0, "action_info")
            }
        })
    }

    /**
     * readArguments must come first: workoutVo and exerciseVo are lateinit and are read just
     * below. setupPager must also run before setupTabs, because setupWithViewPager takes its tab
     * titles from the adapter.
     */
    fun setupContent() {
        readArguments()
        setupDetailClick()
        adjustBackgroundRatio()
        
        // Log analytics
        val logName = if (WorkoutDataHelper.isDefaultWorkout(workoutVo.workoutId)) {
            "def_exe_show"
        } else {
            "dis_exe_show"
        }
        // With workoutId 5, day 2, pos 3 and exercise id 10, the value is "5_2_3_10_quit".
        AppEvents.logEvent(context, logName, "${workoutVo.workoutId}_${dayIndex}_${posIndex}_${exerciseVo.id}_quit")
        
        updateRepeatInfo()
        
        // Animate detail in
        Handler(Looper.getMainLooper()).post { animateDetailIn() }
        
        state = STATE_DEFAULT
        
        setupPager()
        setupTabs()
        continueButton.setOnClickListener { onContinueClick() }
        
        // Hide the player container
        playerContainer?.visibility = View.GONE
        
        // Player setup
        setupActionPlayer()
        
        // Title and tip
        titleTv?.text = exerciseName
        // A null or empty tipText hides the tip view.
        tipTv?.let {
            if (!TextUtils.isEmpty(tipText)) {
                it.visibility = View.VISIBLE
                it.text = tipText
            } else {
                it.visibility = View.GONE
            }
        }
        introTv?.text = introduction
    }

    /**
     * If arguments is null, nothing is assigned and the later lateinit reads throw. A missing
     * serializable key also throws, because the non-null cast cannot take null.
     */
    private fun readArguments() {
        arguments?.let {
            exerciseVo = it.getSerializable("exerciseVo") as ExerciseVo
            actionListVo = it.getSerializable("actionListVo") as ActionListVo
            workoutVo = it.getSerializable("workoutVo") as WorkoutData
            // Bundle.getInt returns 0 for a missing key, so these indices are never null once
            // arguments exist.
            dayIndex = arguments?.getInt("day")
            posIndex = arguments?.getInt("pos")
            
            exerciseName = exerciseVo.name
            actionVo = workoutVo.frameMap[exerciseVo.id]
            introduction = exerciseVo.introduce
            videoUrl = exerciseVo.videoUrl
            // A unit of "s" makes the entry timed, and any other unit counts as repetitions in
            // updateRepeatInfo.
            timeBased = actionListVo.unit == "s"
        }
    }

    /**
     * Tapping the detail panel behaves the same as the continue button: both go through
     * handleExit.
     */
    private fun setupDetailClick() {
        requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container)
            .setOnClickListener { handleExit() }
    }

    /**
     * The dimension value divided by 100 becomes the background's percent height; a resolved value
     * of 75 gives 0.75 of the parent's height.
     */
    private fun adjustBackgroundRatio() {
        val ratio = resources.getDimension(R.dimen.action_player_height_width_ratio) / 100f
        val bgView = requireView().findViewById<View>(R.id.view_bg)
        val lp = bgView.layoutParams as ConstraintLayout.LayoutParams
        lp.matchConstraintPercentHeight = ratio
    }

    /**
     * For timed entries, time is in seconds and is multiplied to milliseconds for formatting, so
     * 30 becomes 30000. For alternating exercises, the count is halved per side with integer
     * division, so 20 shows 10 and 21 also shows 10.
     */
    private fun updateRepeatInfo() {
        if (!isAdded) return
        
        tipTv?.visibility = View.GONE
        
        if (timeBased) {
            repeatTitleTv.text = requireActivity().getString(R.string.exercise_time)
            repeatTv.text = WorkoutPrefs.formatTime(actionListVo.time * 1000L).toString()
        } else {
            val repeatStr = if (exerciseVo.alternation) {
                "${requireContext().getString(R.string.exercise_repeat)}(${requireContext().getString(R.string.each_side)})"
            } else {
                requireActivity().getString(R.string.exercise_repeat)
            }
            repeatTitleTv.text = repeatStr
            
            val times = if (exerciseVo.alternation) {
                (actionListVo.time / 2).toString()
            } else {
                actionListVo.time.toString()
            }
            repeatTv.text = times
        }
    }

    /**
     * Fades the background from alpha 0 to 127 (about half-opaque black) over 300 ms. Setting y to
     * the screen height puts the panel below the screen, and animating translationY to 0 returns
     * it to its laid-out position.
     */
    private fun animateDetailIn() {
        if (!isAdded) return
        
        val alphaAnimator = ValueAnimator.ofInt(0, 127)
        alphaAnimator.duration = 300
        alphaAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            backgroundLayout?.setBackgroundColor(Color.argb(value, 0, 0, 0))
        }
        alphaAnimator.start()
        
        detailView.y = DisplayUtils.getScreenHeight(activity).toFloat()
        detailView.visibility = View.VISIBLE
        detailView.animate().translationY(0f).setDuration(300).start()
    }

    /**
     * Fades the whole fragment view while sliding the panel down by the screen height, both over
     * 300 ms. The state guard stops a second start, and the end listener moves to STATE_EXIT and
     * calls handleExit, which then removes the fragment.
     */
    private fun animateDetailOut() {
        if (!isAdded || state != STATE_DEFAULT) return
        
        state = STATE_ANIMATING
        
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        // The panel travels the screen height in pixels.
        val screenHeight = DisplayUtils.getScreenHeight(activity)
        val translationAnim = ObjectAnimator.ofFloat(detailView, "translationY", 0f, screenHeight.toFloat()).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }
        
        val animatorSet = AnimatorSet().apply {
            playTogether(alphaAnim, translationAnim)
        }
        
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                state = STATE_EXIT
                handleExit()
            }
        })
        animatorSet.start()
    }

    /**
     * Removal happens only on the second call, after the exit animation has finished; a first call
     * in STATE_DEFAULT only starts that animation.
     */
    fun handleExit() {
        when (state) {
            STATE_EXIT -> {
                // Releases the video player before removal; the action player is released in
                // onDestroy, which the removal runs. Any exception from the removal call is swallowed.
                pauseHelper?.release()
                pauseHelper = null
                try {
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state.
                    fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
                } catch (ex: Exception) {
                    // Ignore
                }
            }
            STATE_DEFAULT -> {
                animateDetailOut()
            }
        }
    }

    /**
     * Same path as tapping the detail panel: slide out first, then remove.
     */
    fun onContinueClick() {
        handleExit()
    }

    /**
     * Clearing first keeps the list at exactly two pages even if this method runs again.
     */
    private fun setupPager() {
        if (!isAdded) return
        
        pageViews.clear()
        pageViews.add(previewView)
        pageViews.add(videoView)
        
        viewPager.adapter = pagerAdapter
        
        // Add page margins
        val pageMarginPx = DisplayUtils.dpToPx(activity, 16f)
        // 16 dp is converted to pixels for the gap between pages.
        viewPager.pageMargin = pageMarginPx
        
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            
            override fun onPageScrollStateChanged(state: Int) {}
            
            // On the first visit to the video page, resume does nothing because pauseHelper is
            // still null, and createPauseHelper then builds the player.
            override fun onPageSelected(position: Int) {
                // Leaving for the preview only pauses the video, so the player keeps its position
                // and resumes on return. createPauseHelper does nothing if a player already exists.
                if (position == 0) {
                    // Preview page
                    setCurrentPage(previewPageIndex)
                    pauseHelper?.pause()
                } else {
                    // Video page
                    setCurrentPage(videoPageIndex)
                    pauseHelper?.resume()
                    createPauseHelper()
                }
            }
        })
    }

    /**
     * If the screen width from ScreenUtils.pxToDp is 320 or less, tabs use below_normal_font_size;
     * otherwise they use normal_text_size.
     */
    private fun setupTabs() {
        if (!isAdded) return
        
        // Calculate text size based on screen width
        val defaultTextSize = resources.getDimensionPixelSize(R.dimen.normal_text_size)
        val context = requireContext()
        val screenWidth = ScreenUtils.pxToDp(context, ScreenUtils.getScreenWidth(context).toFloat())
        val textSize = if (screenWidth <= 320) {
            resources.getDimensionPixelSize(R.dimen.below_normal_font_size)
        } else {
            defaultTextSize
        }
        
        // The size is set on the shared TabTextStyler instance before the selection listener and
        // the posted styling use it.
        TabTextStyler.INSTANCE.setTextSize(textSize.toFloat())
        
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                // Not used
            }
            
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!isAdded) return
                TabTextStyler.INSTANCE.styleSelectedTab(requireActivity(), tab)
            }
            
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (!isAdded) return
                TabTextStyler.INSTANCE.styleUnselectedTab(requireActivity(), tab)
            }
        })
        
        // Creates one tab per adapter page, titled by getPageTitle, and keeps tabs and pages
        // selecting each other.
        tabLayout.setupWithViewPager(viewPager)
        
        val initialPosition = if (currentPage == previewPageIndex) 0 else 1
        
        // Post styling to apply after layout
        Handler(Looper.getMainLooper()).post {
            val currentActivity = activity
            if (currentActivity != null && isAdded) {
                // Apply initial tab styles
                TabTextStyler.INSTANCE.applyTabStyles(currentActivity, tabLayout, initialPosition)
                
                // Set selected tab
                tabLayout.getTabAt(initialPosition)?.select()
                
                // Scroll to top after styling
                requireView().findViewById<ScrollView>(R.id.scrollview).scrollTo(0, 0)
            }
        }
    }

    /**
     * Keeps at most one player. A new one, with its analytics event, is created only on the first
     * visit to the video page or the first visit after onPauseQuit has released the previous
     * player.
     */
    private fun createPauseHelper() {
        val activity = activity ?: return
        if (!isAdded) return
        if (pauseHelper != null) return
        
        pauseHelper = ActionVideoPlayer(activity, exerciseVo.id, videoUrl, "PauseInfoFragment")
        // The listener forwards the player's quit and resume callbacks to this fragment.
        pauseHelper?.attach(pauseContainer, object : ActionVideoPlayer.VideoPlayerListener {
            override fun onPauseQuit() {
                this@ExerciseInfoFragment.onPauseQuit()
            }
            
            override fun onPauseResume() {
                this@ExerciseInfoFragment.onPauseResume()
            }
        })
        
        val logName = if (WorkoutDataHelper.isDefaultWorkout(workoutVo.workoutId)) {
            "def_exe_video_show"
        } else {
            "dis_exe_video_show"
        }
        AppEvents.logEvent(context, logName, "${workoutVo.workoutId}_${dayIndex}_${posIndex}_${exerciseVo.id}_quit")
    }

    /**
     * Records the preview page without moving the pager, then stops and releases the player,
     * ignoring any stop exception, so the next video visit builds a new one. Because
     * hidePlayerContainer runs last, both the pause container and the player container end up
     * gone.
     */
    protected fun onPauseQuit() {
        showPreviewPanel()
        setCurrentPage(previewPageIndex)
        
        pauseHelper?.let {
            try {
                it.stop()
            } catch (ex: Exception) {
                // Ignore
            }
            it.release()
            pauseHelper = null
        }
        
        hidePlayerContainer()
    }

    /**
     * Shows the video's pause container and hides the preview player container.
     */
    fun onPauseResume() {
        if (!isAdded) return
        showVideoContainer()
    }

    /**
     * Stores the index only; it neither moves the pager nor selects a tab.
     */
    fun setCurrentPage(position: Int) {
        this.currentPage = position
    }

    /**
     * Assigns the widget to the player before handing it the frames for this exercise.
     */
    private fun setupActionPlayer() {
        if (actionVo != null) {
            val widget = WidgetFactory.instance.createWidget(requireActivity())
            actionPlayer.player = widget
            actionPlayer.setActionFrames(workoutVo.frameMap[exerciseVo.id])
        }
    }

    fun hidePlayerContainer() {
        if (!isAdded) return
        playerContainer?.visibility = View.GONE
    }

    fun showPreviewPanel() {
        if (!isAdded) return
        pauseContainer?.visibility = View.GONE
        playerContainer?.visibility = View.VISIBLE
    }

    private fun showVideoContainer() {
        if (!isAdded) return
        pauseContainer?.visibility = View.VISIBLE
        playerContainer?.visibility = View.GONE
    }

    /**
     * pauseHelper may already be null here if handleExit or onPauseQuit released it first.
     */
    override fun onDestroy() {
        pauseHelper?.release()
        actionPlayer.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs after onActivityCreated, so tabLayout is already assigned, and it reselects the tab
     * recorded in currentPage.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reselect the current tab
        val position = if (currentPage == previewPageIndex) 0 else 1
        tabLayout.getTabAt(position)?.select()
    }

    /**
     * Page adapter for ViewPager
     */
    inner class InfoPagerAdapter : PagerAdapter() {
        
        /**
         * Pages are prebuilt views: instantiateItem adds the stored view and returns it as the
         * page key, destroyItem removes it, and isViewFromObject matches a view against that key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pageViews[position])
        }
        
        /**
         * Returns 0 until setupPager fills pageViews, and 2 after that.
         */
        override fun getCount(): Int = pageViews.size
        
        /**
         * Returns an empty title while the fragment is detached, since requireActivity would
         * throw.
         */
        override fun getPageTitle(position: Int): CharSequence {
            if (!isAdded) return ""
            
            return if (position == 0) {
                requireActivity().getString(R.string.preview)
            } else {
                requireActivity().getString(R.string.video)
            }
        }
        
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(pageViews[position])
            return pageViews[position]
        }
        
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
    }

    /**
     * The state values drive handleExit. newInstance writes the same bundle keys that
     * readArguments reads, so any key change must be made in both places.
     */
    companion object {
        private const val STATE_DEFAULT = 0
        private const val STATE_ANIMATING = 1
        private const val STATE_EXIT = 2
        
        fun newInstance(workoutVo: WorkoutData, exerciseVo: ExerciseVo, 
                       actionListVo: ActionListVo, day: Int, pos: Int): ExerciseInfoFragment {
            val args = Bundle().apply {
                putSerializable("workoutVo", workoutVo)
                putSerializable("exerciseVo", exerciseVo)
                putSerializable("actionListVo", actionListVo)
                putInt("day", day)
                putInt("pos", pos)
            }
            return ExerciseInfoFragment().apply {
                arguments = args
            }
        }
    }
}
