/*
 * Shows an exercise's details over the workout screen and lets the user dismiss them with an
 * animated slide-down. findViews inflates the preview and video layouts apart from the fragment's
 * own view, and initViewPager turns them into a two-page pager: page 0 plays the action frames,
 * and page 1 creates a web video player. setupViews then logs the visit, fills in the repeat info
 * and fades the panel in. A three-value state moves one way from STATE_INIT through STATE_DETAIL
 * to STATE_DONE, so that a back press first runs the exit animation and only then reaches the base
 * class.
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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.cytevex.widget.ActionPlayView
import com.obrobex.firebase_analytics.AppEvents

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory

import org.greenrobot.eventbus.EventBus

import unnamed.ActionVideoPlayer
import unnamed.ClickListener
import unnamed.DisplayUtils
import unnamed.ScreenUtils
import unnamed.TabTextStyler
import unnamed.WorkoutDataHelper
import unnamed.WorkoutPrefs
import unnamed.InfoDismissedEvent

class InfoFragment : com.cylalor.workoutprocesslib.ui.InfoFragment() {
    /**
     * Moves only forward: setupViews sets STATE_INIT, slideOutDetail sets STATE_DETAIL, and the
     * end of its animation sets STATE_DONE.
     */
    private var currentState = STATE_INIT
    /**
     * Pager pages by index: 0 is previewView and 1 is videoView. The adapter reads this list, so
     * it must be filled before the adapter is set.
     */
    private val previewViews: MutableList<View> = mutableListOf()

    lateinit var continueButton: TextView
    lateinit var videoView: View
    lateinit var previewView: View
    lateinit var actionPlayer: ActionPlayView
    lateinit var repeatTitleTv: TextView
    lateinit var repeatTv: TextView
    lateinit var detailView: View
    lateinit var tabLayout: TabLayout
    lateinit var view_pager: ViewPager

    override fun getLayoutId(): Int = R.layout.fragment_info

    override fun findViews() {
        // Both layouts are inflated with no parent and are not attached here; InfoPagerAdapter
        // adds them to the pager when it asks for a page.
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        actionPlayer = previewView.findViewById(R.id.info_action_play_view)
        webViewContainer = videoView.findViewById(R.id.webview_container)
        continueButton = findViewById(R.id.done_btn) as TextView
        actionNameView = findViewById(R.id.action_name_tv) as TextView
        alternationTv = findViewById(R.id.action_alternation_tv) as TextView
        introduceView = findViewById(R.id.action_introduce_tv) as TextView
        adLy = findViewById(R.id.main_free_ad) as ViewGroup
        watchVideoButton = findViewById(R.id.watch_video_iv)
        mainContainer = findViewById(R.id.info_main_ctn) as ConstraintLayout
        repeatTitleTv = findViewById(R.id.flag_tv_repeat_title) as TextView
        repeatTv = findViewById(R.id.tv_repeat) as TextView
        detailView = findViewById(R.id.info_main_detail_container)
        tabLayout = findViewById(R.id.tablayout) as TabLayout
        view_pager = findViewById(R.id.viewpager) as ViewPager

        // Click
        AppEvents.logEvent(activity, "faq_enter_show", "4")
        findViewById(R.id.iv_faq).setOnClickListener(object :ClickListener() {
            override fun onSingleClick(v: View) {
                AppEvents.logEvent(activity, "faq_enter_click", "4")
                FaqHelper.showFaqWithId(activity, 0, "action_info")
            }
        })
    }

    /**
     * Calls to bindClickListeners and adjustBackgroundSize use requireView(), so this must run
     * after the fragment's view exists.
     */
    override fun setupViews() {
        super.setupViews()
        val tag = if (WorkoutDataHelper.isDefaultExercise(sharedData.workoutVo.workoutId)) {
            "def_exe_show"
        } else {
            "dis_exe_show"
        }
        // The logged value joins workout id, sets, progress index, exercise id and current tab tag
        // with underscores, for example "12_3_4_56_tag". backData!! throws if the activity has no
        // back data.
        AppEvents.logEvent(context, tag,
                "${sharedData.workoutVo.workoutId}_${(activity as ActionActivity).backData!!.sets}"
                        + "_${sharedData.progressIndex}_${sharedData.currentExercise.id}_${SelectedTabState.getCurrentTag()}")
        bindClickListeners()
        adjustBackgroundSize()
        updateRepeatInfo()
        // The fade-in is posted rather than run now, so it starts after the current message and
        // the panel's slide starts once the view has been laid out.
        Handler(Looper.getMainLooper()).post {fadeInBackground()}
        currentState = STATE_INIT
        val widget = WidgetFactory.instance.createWidget(activity!!)
        actionPlayer.player = widget
        initViewPager()
        initTabs()
        continueButton.setOnClickListener {
            onBackClick()
        }

        adLy.visibility = View.GONE
    }

    private fun initTabs() {
        if (!isAdded) return

        // Screens 320 dp wide or less get the smaller tab text size; for example, a 720 px screen
        // at density 2.25 is exactly 320 dp and uses it.
        var textSize = resources.getDimensionPixelSize(R.dimen.tab_text_size)
        val dpValue = ScreenUtils.pxToDp(context!!, ScreenUtils.getScreenWidth(context!!).toFloat())
        if (dpValue <= 320) {
            textSize = resources.getDimensionPixelSize(R.dimen.tab_text_size_micro)
        }
        TabTextStyler.INSTANCE.setTextSize(textSize.toFloat())

        // anyway, lets style the tab when its clicked
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if(!isAdded) return
                TabTextStyler.INSTANCE.styleSelectedTab(activity!!, tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(!isAdded) return
                TabTextStyler.INSTANCE.styleUnselectedTab(activity!!, tab)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // setupWithViewPager builds the tabs from the adapter's page titles, so initViewPager must
        // have set the adapter before this call.
        tabLayout.setupWithViewPager(view_pager)

        // watchStatus 0 means the preview page, and any other value means the video page.
        val videoIndex = if (watchStatus == 0) 0 else 1

        // Posted so that the styling and selection run after the tabs exist. The checks skip the
        // work if the fragment was detached in the meantime, and the scroll view is reset to the
        // top.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (activity == null) {
                    return
                }
                if (!isAdded) return
                TabTextStyler.INSTANCE.applyTabStyles(activity!!, tabLayout, videoIndex)
                val tab = tabLayout.getTabAt(videoIndex)
                tab?.select()
                requireView().findViewById<ScrollView>(R.id.scrollview).scrollTo(0,0)
            }
        })

        actionPlayer.setActionFrames(sharedData.getActionFrames(sharedData.currentAction.actionId))
    }

    /**
     * The tab is chosen again from watchStatus here, because view state restoring can change which
     * tab is selected.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // restore the previously selected tab
        val videoIndex = if (watchStatus == 0) 0 else 1
        tabLayout.getTabAt(videoIndex)?.select()
    }

    private fun initViewPager() {
        if (!isAdded) return

        previewViews.clear()
        previewViews.add(previewView)
        previewViews.add(videoView)

        view_pager.adapter = InfoPagerAdapter()
        view_pager.pageMargin = DisplayUtils.dpToPx(activity, 16f)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Going back to the preview stops and releases the player and clears it, so a later
            // visit to the video page builds a new one through startVideoPlayback.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    watchStatus = 0
                    videoPlayer?.stop()
                    videoPlayer?.release()
                    videoPlayer = null
                } else {
                    watchStatus = 1
                    startVideoPlayback()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    inner class InfoPagerAdapter : PagerAdapter() {
        /**
         * Each page object is the View itself, so isViewFromObject compares by equality, and
         * destroyItem removes the same list entry that instantiateItem added.
         */
        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            (container as ViewPager).removeView(previewViews[position])
        }
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }
        override fun getCount(): Int {
            return previewViews.size
        }
        override fun getPageTitle(position: Int): CharSequence {
            if (!isAdded) return ""
            val title = if (position == 0) {
                activity!!.getString(R.string.pc_image_play)
            } else {
                activity!!.getString(R.string.web_video)
            }
            return title
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(previewViews[position])
            return previewViews[position]
        }
    }

    /**
     * With STATE_INIT, a back press starts the exit animation, and its end calls back here with
     * STATE_DONE to reach super. With STATE_DETAIL, presses during the animation are ignored.
     */
    override fun onBackPressed() {
        if (currentState == STATE_DONE) {
            super.onBackPressed()
        } else if (currentState == STATE_INIT) {
            slideOutDetail()
        }
    }

    override fun loadData() {
        super.loadData()
        titleText = sharedData.currentExercise.name
    }

    override fun onDestroyView() {
        // The action frame player is released before super tears down the view.
        actionPlayer.release()
        super.onDestroyView()
    }

    private fun startVideoPlayback() {
        if(!isAdded || activity == null) return

        // If a player already exists, none is created, so the video page never binds a second
        // player (leaving the page releases it).
        if (videoPlayer != null) {
            return
        }

        val player = ActionVideoPlayer(activity, sharedData.currentAction.actionId, videoPath, "InfoFragment" )
        videoPlayer = player
        player.attach(webViewContainer, object : ActionVideoPlayer.VideoPlayerListener {
            override fun onVideoEnd() {
                // Exceptions from the fragment's onVideoEnd are caught and dropped, so none reach
                // the player's callback.
                try {
                    this@InfoFragment.onVideoEnd()
                } catch (e: Exception) {
                }
            }

            override fun onVideoError() {
                this@InfoFragment.onVideoError()
            }
        })

        val tag = if (WorkoutDataHelper.isDefaultExercise(sharedData.workoutVo.workoutId)) {
            "def_exe_video_show"
        } else {
            "dis_exe_video_show"
        }
        AppEvents.logEvent(context, tag, "${sharedData.workoutVo.workoutId}_${(activity as ActionActivity).backData!!.sets}"
                + "_${sharedData.progressIndex}_${sharedData.currentExercise.id}_${SelectedTabState.getCurrentTag()}")
    }


    private fun bindClickListeners() {
        requireView().findViewById<ConstraintLayout>(R.id.info_main_detail_container).setOnClickListener {
            slideOutDetail()
        }
    }

    /**
     * Fills in the time or reps; the alternation text is hidden in both cases.
     */
    private fun updateRepeatInfo() {
        if(!isAdded) return

        alternationTv.visibility = View.GONE
        if (timeBased) {
            repeatTitleTv.text = activity!!.getString(R.string.time)
            // Repeat time is taken as seconds and changed to milliseconds for formatting; 30
            // becomes 30000.
            val flag = sharedData.repeatInfo.time.toLong() * 1000
            repeatTv.text = "${WorkoutPrefs.formatDuration(flag)}"
        } else {
            val title = if (sharedData.currentExercise.alternation) {
                "${context!!.getString(R.string.reps)}(${context!!.getString(R.string.each_side)})"
            } else {
                activity!!.getString(R.string.reps)
            }
            repeatTitleTv.text = title
            // Alternating exercises show half the count per side with integer division: 20 gives
            // "10" and 21 also gives "10".
            val repeated = if(sharedData.currentExercise.alternation) {
                "${sharedData.repeatInfo.time  / 2}"
            } else {
                "${sharedData.repeatInfo.time}"
            }
            repeatTv.text = "$repeated"
        }
    }

    private fun adjustBackgroundSize() {
        // The dimension, in pixels, divided by 100 becomes a fraction of the parent's height; a
        // value of 60 gives 0.6.
        val ratio = resources.getDimension(R.dimen.info_main_detail_height) / 100f
        val imageView = requireView().findViewById<View>(R.id.view_bg)
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintPercentHeight = ratio
    }

    private fun fadeInBackground() {
        if(!isAdded) return

        // The alpha runs from 0 to 127 of 255 over 300 ms, so the backdrop ends as roughly
        // half-opaque black.
        val animator = ValueAnimator.ofInt(0, 127)
        animator.duration = 300
        animator.addUpdateListener { animation: ValueAnimator ->
            val ratio = animation.animatedValue as Int
            val color = Color.argb(ratio, 0, 0, 0)
            mainContainer.setBackgroundColor(color)
        }
        animator.start()
        // Setting y to the screen height puts the panel just below the screen, and animating
        // translationY to 0 slides it up to its laid-out position.
        detailView.y = DisplayUtils.getScreenHeight(activity).toFloat()
        detailView.visibility = View.VISIBLE
        detailView.animate()
                .translationY(0f)
                .setDuration(300)
                .start()
    }

    private fun slideOutDetail() {
        if(!isAdded) return
        // The state guard makes repeated taps or back presses start only one exit animation.
        if (currentState != STATE_INIT) return

        currentState = STATE_DETAIL
        val animatorSet = AnimatorSet()
        // The whole fragment view fades out while the detail panel slides down by the screen
        // height, both over 300 ms.
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(300)
        alphaAnimator.interpolator = AccelerateDecelerateInterpolator()
        val translateAnimator = ObjectAnimator.ofFloat(detailView, "translationY", 0f,
                DisplayUtils.getScreenHeight(activity).toFloat()).setDuration(300)
        translateAnimator.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(alphaAnimator, translateAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // STATE_DONE is set before onBackPressed is called again, so the call goes to
                // super instead of starting the animation a second time.
                currentState = STATE_DONE
                onBackPressed()
            }
        })
        animatorSet.start()
        // The dismissal event is posted when the animation starts, not when it ends.
        EventBus.getDefault().post(InfoDismissedEvent())
    }

    companion object {
        private const val STATE_INIT = 0
        private const val STATE_DETAIL = 1
        private const val STATE_DONE = 2

    }
}
