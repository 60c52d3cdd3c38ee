/*
 * Runs the rest screen between exercises on top of the workout library's RestFragment: a countdown
 * text, a progress bar, an ad card, and skip, pause and add-time actions. Rest length comes from
 * the exercise before the current one in sharedData, plus an extra stored in WorkoutPref, with a
 * floor of 10. Adding time is animated by RestHandler. It steps remainingTime up to a target, then
 * lengthens speed and restarts countDownView, and hasStarted blocks overlapping adds. Skipping
 * records the elapsed time and posts FinishRestEvent, and EventBus events switch pages or toggle
 * progress visibility.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline

import com.zj.lib.guidetips.ExerciseVo
import com.obrobex.firebase_analytics.AnalyticsEvents

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.PauseActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.CenterImageSpan
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutPref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActionToggleEvent
import unnamed.AdCacheManager
import unnamed.CountdownController
import unnamed.DismissEvent
import unnamed.FinishRestEvent
import unnamed.Logger
import unnamed.RestPauseEvent
import unnamed.ScreenUtils
import unnamed.SwitchFragEvent
import unnamed.TimerEvent

class RestFragment : com.cylalor.workoutprocesslib.ui.RestFragment() {
    /**
     * countDownTv and bottomCard are lateinit, so using either before bindViews has run throws.
     */
    private lateinit var countDownTv: TextView

    private lateinit var bottomCard: View

    /**
     * True while an add-time animation runs. It is cleared when RestHandler reaches its target or
     * when the view is destroyed.
     */
    private var hasStarted = false

    /**
     * This is looked up again on every access. When the root view is gone, the non-null cast
     * throws.
     */
    private val adLy: ViewGroup get() = getCachedView(R.id.ad_ly) as ViewGroup

    /**
     * The added amount raises both the animation target and speed.
     */
    private val addTimeSeconds = 20

    private val addRestTimeHandler = RestHandler()

    private inner class RestHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // msg.obj holds the target value of remainingTime. Example: remainingTime 12 plus a
            // tap gives target 32, and remainingTime climbs by one per message, 16 ms apart, until
            // it equals 32. Then a speed of 45 becomes 65, and startCountDown gets 65 - 32 = 33,
            // the same elapsed amount as 45 - 12, so the countdown keeps its progress.
            val ms = msg.obj as Int
            countDownTv.text = CommonUtils.formatMinutesSeconds(remainingTime)
            if (remainingTime != ms) {
                remainingTime = remainingTime + 1
                // continue
                val msg2 = obtainMessage()
                msg2.obj = ms
                sendMessageDelayed(msg2, 16)
            } else {
                speed = speed + addTimeSeconds
                countDownView.setSpeed(speed)
                countDownView.startCountDown(speed - remainingTime)
                setProgressVisible(false)
                hasStarted = false
            }
        }
    }

    /**
     * Gives 30 when the fragment is detached, the data is not ready, the index is out of range or
     * there is no previous exercise. Gives 20 when the previous exercise is a stretch. Otherwise
     * it gives that exercise's own rest, with 0 falling back to 30. Example: currentIndex 3 reads
     * dataList[2], and a non-stretch entry with rest 15 gives 15.
     */
    private val restDuration2: Int
        get() {
            if (isAdded && isSharedDataReady) {
                val dataList = sharedData.dataList
                val index2 = sharedData.currentIndex
                if (index2 >= 0 && index2 < dataList.size) {
                    val lastIndex = index2 - 1
                    if (lastIndex < 0) return 30
                    val list = dataList[lastIndex]
                    if (list != null) {
                        val vo = getExerciseVo(list.actionId)
                        return if (vo != null && vo.isStretch) {
                            20
                        } else if (list.rest != 0) {
                            list.rest
                        } else {
                            30
                        }
                    }
                }
            }
            return 30
        }

    /**
     * Pending RestHandler messages are dropped first so they cannot restart countDownView after
     * finishing. The elapsed time speed - remainingTime is then stored before FinishRestEvent is
     * posted. A host that is not an ActionActivity fails the cast, and a null host fails the !!.
     */
    private fun finishRest() {
        if (!isSharedDataReady) {
            return
        }

        addRestTimeHandler.removeCallbacksAndMessages(null)
        sharedData.setElapsed(speed - remainingTime)
        finished = true
        sharedData.isRunning = false
        val actionActivity = activity as ActionActivity?
        actionActivity!!.firstLoad = false
        EventBus.getDefault().post(FinishRestEvent())
    }

    private fun setupBottomClick() {
        // 禁用this view点击事件
        bottomLayout.setOnClickListener(null)
        // A tap here posts ActionToggleEvent, which onSwitchFragEvent turns into a switch to the
        // rest page.
        getCachedView(R.id.view_bottom_click)!!.setOnClickListener(SwitchFragClickListener)
    }

    /**
     * The work is posted to the decor view because rootWindowInsets stays null until the view is
     * attached. On API 28 and later the top guideline moves down by the cutout's safe inset;
     * earlier versions change nothing.
     */
    private fun adjustCutoutInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = activity?.window?.decorView
            decorView?.post {
                val cutout = decorView.rootWindowInsets?.displayCutout
                if (cutout != null) {
                    (getCachedView(R.id.cutout_line_top) as Guideline?)?.setGuidelineBegin(cutout.safeInsetTop)
                }
            }
        }
    }

    /**
     * Does nothing while detached or without an activity.
     */
    private fun setupActionNameSpan() {
        if (!isAdded) {
            return
        }
        val activity = activity
        if (activity != null) {
            val mLength =
                activity.resources.getDimensionPixelSize(2131165326)
            val mDraw = resources.getDrawable(2131231303)
            // The icon is a square whose side is the dimension read above.
            mDraw.setBounds(0, 0, mLength, mLength)
            val span =
                CenterImageSpan(mDraw)
            // The name gets two trailing spaces and the image span covers only the last one. The
            // image replaces that space, and the first space separates it from the name.
            val posStr = sharedData.currentExerciseVo.name + "  "
            val start = posStr.length
            val builder = SpannableString(posStr).apply {
                setSpan(span, start - 1, start, 1)
            }
            actionNameText.text = builder
        }
    }

    /**
     * A cached ad is shown at once when available, and the card slides in. The listener handles
     * ads that arrive later: it animates only if the card is not yet visible and checks isAdded,
     * since it can fire after the fragment has left. Exceptions there, including a failing adLy
     * lookup, are printed and not rethrown.
     */
    private fun setupAdLayout() {
        if (AdCacheManager.getInstance()
                .showAd(activity, adLy, 2131231479, "rest")
        ) {
            animateAdIn()
        }
        AdCacheManager.getInstance().setListener(object : AdCacheManager.AdListener {
            override fun onAdReady() {
                try {
                    if (!isAdded) {
                        return
                    }
                    if (adLy.visibility != View.VISIBLE) {
                        animateAdIn()
                    }
                    AdCacheManager.getInstance().showAd(activity, adLy, 2131231479, "rest")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun animateAdIn() {
        if (!isAdded) {
            return
        }
        // The post waits for layout so that adLy.height is measured. The card starts above the top
        // edge by its height plus 36 dp, fully transparent, then slides back to its layout
        // position while fading in over 600 ms.
        adLy.post {
            if (!isAdded) {
                return@post
            }
            val activity = activity
            if (activity != null) {
                val startPosY = -ScreenUtils.dp2px(
                    activity,
                    36f
                ) - adLy.height
                adLy.y = startPosY.toFloat()
                adLy.alpha = 0f
                adLy.visibility = View.VISIBLE
                adLy.animate().translationY(0f).alpha(1f).setDuration(600).start()
            }
        }
    }

    /**
     * The target is the current remainingTime plus 20. The first message is sent immediately, and
     * RestHandler schedules the rest.
     */
    private fun sendAddRestTime() {
        val msg = addRestTimeHandler.obtainMessage()
        msg.obj = remainingTime + addTimeSeconds
        addRestTimeHandler.sendMessage(msg)
    }

    private fun animateBottomIn() {
        if (!isAdded) {
            return
        }
        // The card and the progress bar start one screen height lower and transparent, become
        // visible, then slide to their layout positions over 600 ms. isAdded is checked again
        // because the post runs later.
        bottomCard.post {
            if (!isAdded) {
                return@post
            }
            val screenHeight =
                ScreenUtils.getScreenHeight(activity!!)
                    .toFloat()
            bottomCard.y = screenHeight
            bottomCard.alpha = 0f
            (getCachedView(R.id.rest_progress_bar) as ProgressBar?)!!.y = screenHeight
            bottomCard.visibility = View.VISIBLE
            (getCachedView(R.id.rest_progress_bar) as ProgressBar?)!!.alpha = 0f
            (getCachedView(R.id.rest_progress_bar) as ProgressBar?)!!.visibility = View.VISIBLE
            bottomCard.animate().translationY(0f).alpha(1f).setDuration(600).start()
            (getCachedView(R.id.rest_progress_bar) as ProgressBar?)!!.animate().translationY(0f)
                .alpha(1f).setDuration(600).start()
        }
    }

    private fun updateCountDown() {
        countDownTv.text = CommonUtils.formatMinutesSeconds(remainingTime)
    }

    /**
     * Returns null when the workout or its exercise map is missing or empty, or when actionId has
     * no entry.
     */
    fun getExerciseVo(actionId: Int): ExerciseVo? {
        val workoutVo = sharedData.workoutVo
        if (workoutVo != null) {
            val map = workoutVo.exerciseMap
            if (map != null && map.isNotEmpty()) {
                return map[actionId]
            }
        }
        return null
    }

    override fun bindViews() {
        super.bindViews()
        countDownTv = findView(2131363246) as TextView
        bottomCard = findView(2131362109) as View
    }

    override fun getLayoutId(): Int {
        return 2131558829
    }

    override fun setupView() {
        Logger.getLogger("RestFragment").info("Rest initView")
        adjustCutoutInset()
        super.setupView()
        animateBottomIn()
        setupActionNameSpan()
        updateCountDown()
        setupBottomClick()
        setupAdLayout()
        addTimeText.setBackgroundResource(2131230916)
        (getCachedView(R.id.rest_btn_skip_tv) as AppCompatTextView?)!!.setOnClickListener {
            if (isAdded) {
                finishRest()
            }
        }
    }

    override fun initAdContainer(containerLy: ViewGroup?) {}

    override fun setupProgressBar(progressBar: ProgressBar?, progressBgLayout: ViewGroup?) {
        // Progress counts in hundredths of an exercise. With 10 exercises and currentIndex 3, max
        // is 1000 and progress 300. The update is deferred, stops if the fragment is detached, and
        // discards any exception.
        progressBar?.post(Runnable {
            try {
                val activity = this@RestFragment.activity ?: return@Runnable
                val context = this@RestFragment.context ?: return@Runnable
                progressBar.max = sharedData.dataList.size * 100
                progressBar.progress = sharedData.currentIndex * 100
                progressBar.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Sets progress visible, then starts PauseActivity with request code 100, which
     * onActivityResult matches. Does nothing when no current exercise is set.
     */
    override fun openPauseActivity() {
        try {
            val exerciseVo = sharedData.currentExerciseVo
            if (exerciseVo == null) return
            setProgressVisible(true)
            PauseActivity.start(
                this, sharedData.workoutVo,
                exerciseVo.id, sharedData.currentIndex,
                sharedData.currActionListVo, false, 100
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getProgressDirection(): Int {
        return 0
    }

    override fun getNextText(): String {
        return ""
    }

    override fun getBackgroundRes(): Int {
        return 2131231482
    }

    override fun createSoundPlayer(): CountdownController? {
        return TtsExerciseSpeaker(sharedData)
    }

    /**
     * Example: a previous rest of 30 plus a stored extra of 15 gives 45. A rest of 5 plus an extra
     * of -10 gives -5, which is raised to 10.
     */
    override fun getRestDuration(): Int {
        val workoutPref =
            WorkoutPref
        var sec: Int = restDuration2 + workoutPref.addRestTime2
        if (sec < 10) {
            sec = 10
        }
        return sec
    }

    override fun isAddTimeUnlimited(): Boolean {
        return true
    }

    /**
     * Taps are ignored while an add animation runs, so each accepted tap adds 20 once. Every
     * accepted tap also logs an analytics event.
     */
    override fun addRestTime() {
        if (hasStarted) {
            return
        }
        hasStarted = true
        setProgressVisible(true)
        sendAddRestTime()
        AnalyticsEvents.logExerciseRestTime(
            activity,
            sharedData.currentExerciseVo.name, sharedData.currentIndex
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the PauseActivity request is handled. RESULT_OK posts RestPauseEvent(false); 1001
        // and every other result hide progress.
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    EventBus.getDefault().post(RestPauseEvent(false))
                }
                1001 -> {
                    setProgressVisible(false)
                }
                else -> {
                    setProgressVisible(false)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.getLogger("RestFragment").info("Rest on configuration changed")
        adjustCutoutInset()
    }

    /**
     * Pending RestHandler messages are dropped before the views go, because the handler writes to
     * countDownTv and countDownView. hasStarted is reset so a rebuilt view accepts adds again.
     */
    override fun onDestroyView() {
        addRestTimeHandler.removeCallbacksAndMessages(null)
        hasStarted = false
        AdCacheManager.getInstance().detachViews()
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * ActionToggleEvent, posted by SwitchFragClickListener, switches to the rest page and shows
     * progress. DismissEvent hides progress, and other SwitchFragEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (event is ActionToggleEvent) {
            pageSwitcher.switchTo("rest")
            setProgressVisible(true)
        } else if (event is DismissEvent) {
            setProgressVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTimerEvent(event: TimerEvent?) {
        // The base class handles the tick first, and the text is then redrawn from remainingTime.
        super.onTimerEvent(event)
        updateCountDown()
    }

    private var cachedViews: HashMap<Int, View?>? = null


    fun clearCachedViews() {
        if (cachedViews != null) {
            cachedViews!!.clear()
        }
    }

    /**
     * Caches lookups by id, and a stored null is looked up again. Returns null when there is no
     * root view.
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
}
