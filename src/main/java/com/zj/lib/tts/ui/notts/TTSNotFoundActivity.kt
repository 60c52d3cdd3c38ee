/*
 * Runs a two-step guide for setting up a text-to-speech engine: installing one from the Play
 * Store, then choosing it in the system TTS settings. The single `currentStep` value drives the
 * screen: `refreshFragment` maps it to a lazily created fragment, swaps that fragment in, and asks
 * the presenter to check the step in the STEP1 and STEP2 states. Successful presenter callbacks
 * move the state to a complete state, and the public `goToStep2`, `openPlayStore` and
 * `openTtsSettings` set it directly. Closing goes through `exitAnimState`: a back press first
 * plays a slide-out animation and only finishes once that animation ends.
 */
package com.zj.lib.tts.ui.notts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zj.lib.tts.R
import com.zj.lib.tts.TTSManager
import com.zj.lib.tts.TtsManager
import com.zj.lib.tts.TtsPrefs
import com.zj.lib.tts.s.StepActivityHelper
import com.zj.lib.tts.s.StepController
import com.zj.lib.tts.s.StepListenerHelper
import com.zj.lib.tts.s.TtsStep

class TTSNotFoundActivity : TtsBaseActivity(), StepController.TtsStepListener {

    /**
     * Receives this activity twice, once as its TtsStepListener; started in initView, resumed in
     * onResume and released in onDestroy.
     */
    private val presenter: StepController by lazy {
        StepController(this, this)
    }

    /**
     * Read by onBackPressed to choose between starting the exit animation, ignoring the press, or
     * finishing.
     */
    private var exitAnimState = ExitAnimState.EXIT_ANIM_NONE

    private val step1Fragment: Step1Fragment by lazy {
        Step1Fragment()
    }
    private val step1CompleteFragment: Step1CompleteFragment by lazy {
        Step1CompleteFragment()
    }
    private val step2Fragment: Step2Fragment by lazy {
        Step2Fragment()
    }
    private val step2WaitingFragment: Step2WaitingFragment by lazy {
        Step2WaitingFragment()
    }
    private val step2CompleteFragment: Step2CompleteFragment by lazy {
        Step2CompleteFragment()
    }
    private val step1WaitingFragment: Step1WaitingFragment by lazy {
        Step1WaitingFragment()
    }

    // 当前状态
    private var currentStep = Step.STEP1
    // 当前Fragment
    private var currentFragment: TTSBaseFragment = step1Fragment

    /**
     * Each of the two steps has an initial, a waiting and a complete state, and each state maps to
     * its own fragment in refreshFragment.
     */
    enum class Step {
        STEP1,
        STEP1_WAITING,
        STEP1_COMPLETE,
        STEP2,
        STEP2_WAITING,
        STEP2_COMPLETE
    }

    /**
     * A failed result changes nothing, so the current step and fragment stay on screen.
     */
    override fun onStep2Result(success: Boolean) {
        // 下一步
        if (success) {
            currentStep = Step.STEP2_COMPLETE
            refreshFragment()
        }
    }

    override fun onStepChanged(currStep: TtsStep) {}

    /**
     * Only a positive result advances; if the engine is absent, the user stays on the current
     * fragment.
     */
    override fun onStep1Result(exist: Boolean) {
        if (exist) {
            currentStep = Step.STEP1_COMPLETE
            refreshFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tts_activity_not_found
    }

    /**
     * presenter.start() runs before refreshFragment, which at STEP1 calls presenter.checkStep
     * immediately.
     */
    override fun initView() {
        StepActivityHelper.setupWindow(this, true)
        StepActivityHelper.setupLayout(this)
        StepListenerHelper.register(this)
        presenter.start()
        refreshFragment()
        showEnterAnimation()
        bindClickListeners()
        // First display with a count of 0 raises it to 1; any later display with a count of 1 or
        // more marks the guide as finished and stops counting.
        TtsPrefs.apply {
            if (this.getShowCount() >= 1) {
                this.setShowFinished(true)
            } else {
                this.setShowCount(this.getShowCount() + 1)
            }
        }
        // The switch button, which steps through states manually, is visible only in debug mode.
        if (TTSManager.getInstance().debug) {
            findViewById<Button>(R.id.btn_switch).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btn_switch).visibility = View.GONE
        }
        TTSManager.getInstance().logEvent("TTSNotFoundActivity", "show")
    }

    private fun bindClickListeners() {
        // In STEP2_COMPLETE, advanceState keeps the same state, so refreshFragment returns early
        // and nothing changes.
        findViewById<Button>(R.id.btn_switch).setOnClickListener {
            advanceState() // 切换状态
            refreshFragment() // 刷新Fragment
        }
        // close
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            TTSManager.getInstance().logEvent("TTSNotFoundActivity", "click close")
            onBackPressed()
        }
    }

    fun goToStep2() {
        currentStep = Step.STEP2
        refreshFragment()
    }

    /**
     * The state changes only after startActivity returns; if no Play Store app handles the intent,
     * the exception is caught and the step stays unchanged.
     */
    fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage("com.android.vending")
            startActivity(intent)
            currentStep = Step.STEP1_WAITING
            refreshFragment()
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike openPlayStore, this moves to STEP2_WAITING whatever happens when the settings are
     * opened.
     */
    fun openTtsSettings() {
        TtsManager.openTtsSettings(this)
        currentStep = Step.STEP2_WAITING
        refreshFragment()
    }

    override fun finish() {
        super.finish()
        StepActivityHelper.onFinish(this)
    }

    fun showTestResultTip() {
        TtsManager.getInstance(this).speakText(this, getString(R.string.tts_not_found_toast), false)
    }

    /**
     * Maps the current step to its fragment, commits it, then starts the check the step needs.
     */
    private fun refreshFragment() {
        val toFragment = when (currentStep) {
            Step.STEP1 -> step1Fragment
            Step.STEP1_WAITING -> step1WaitingFragment
            Step.STEP1_COMPLETE -> step1CompleteFragment
            Step.STEP2 -> step2Fragment
            Step.STEP2_WAITING -> step2WaitingFragment
            Step.STEP2_COMPLETE -> step2CompleteFragment
        }

        // Skips recommitting the fragment already shown, except Step1Fragment, which is always
        // replaced again. Example: a second onStep1Result(true) finds STEP1_COMPLETE already
        // displayed and returns here.
        if (currentFragment !is Step1Fragment && currentFragment == toFragment) return

        currentFragment = toFragment
        commitFragment()

        // 检测状态
        when (currentStep) {
            Step.STEP1 -> {
                presenter.checkStep()
            }
            Step.STEP2 -> {
                // Runs the STEP2 check 500 ms later on the main thread; any exception it throws is
                // printed and swallowed.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        presenter.checkStep()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500)
            }
            else -> {
            }
        }
    }

    private fun commitFragment() {
        try {
            // Only STEP1 is committed without slide animations, so the first fragment appears
            // without sliding in.
            val isFragmentChange = currentStep != Step.STEP1
            if (!isFragmentChange) {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fl_step_content, currentFragment)
                    // commitAllowingStateLoss keeps a commit made after state saving from
                    // throwing.
                    commitAllowingStateLoss()
                }
            } else {
                supportFragmentManager.beginTransaction().apply {
                    // Arguments are enter, exit, pop-enter and pop-exit animations, in that order.
                    setCustomAnimations(R.anim.tts_anim_left_in, R.anim.tts_anim_left_out, R.anim.tts_anim_right_in, R.anim.tts_anim_right_out)
                    replace(R.id.fl_step_content, currentFragment)
                    commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Steps through the states in declaration order; STEP2_COMPLETE maps to itself as the last
     * state.
     */
    private fun advanceState() {
        currentStep = when (currentStep) {
            Step.STEP1 -> Step.STEP1_WAITING
            Step.STEP1_WAITING -> Step.STEP1_COMPLETE
            Step.STEP1_COMPLETE -> Step.STEP2
            Step.STEP2 -> Step.STEP2_WAITING
            Step.STEP2_WAITING -> Step.STEP2_COMPLETE
            Step.STEP2_COMPLETE -> Step.STEP2_COMPLETE
        }
    }

    /**
     * NONE starts the exit animation, DOING ignores the press, and DONE finishes; the animation's
     * end listener calls back in here once the state is DONE.
     */
    override fun onBackPressed() {
        if (exitAnimState == ExitAnimState.EXIT_ANIM_DONE) {
            finish()
        } else if (exitAnimState == ExitAnimState.EXIT_ANIM_NONE) {
            playExitAnimation()
        }
    }

    /**
     * Releases the presenter and clears the shared feedbackListener before the base class
     * teardown.
     */
    override fun onDestroy() {
        presenter.release()
        TTSManager.getInstance().feedbackListener = null
        super.onDestroy()
    }

    /**
     * Lets the presenter react each time the activity returns to the foreground, for example after
     * the Play Store or settings screen closes.
     */
    override fun onResume() {
        presenter.resume()
        super.onResume()
    }

    // ============ 动画相关 ============

    private fun showEnterAnimation() {
        // 背景动画
        val alphaAnim = ValueAnimator.ofInt(0, (255 * 0.5f).toInt())
        // The alpha runs from 0 to 127 ((255 * 0.5f).toInt()) over 300 ms, dimming the root to
        // about half-opaque black.
        alphaAnim.duration = 300
        alphaAnim.addUpdateListener {
            try {
                val alpha = it.animatedValue as Int
                val color = Color.argb(alpha, 0, 0, 0)
                findViewById<ConstraintLayout>(R.id.ly_root).setBackgroundColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        alphaAnim.start()

        // 界面进入动画
        findViewById<ConstraintLayout>(R.id.ly_container).y = resources.displayMetrics.heightPixels.toFloat()
        // The container is first placed at screen height, just below the visible area; animating
        // translationY to 0 slides it back to its layout position.
        findViewById<ConstraintLayout>(R.id.ly_container).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ly_container).animate().translationY(0f).setDuration(300).start()
    }

    private fun playExitAnimation() {
        // Set before the animation starts, so back presses during the 300 ms animation fall into
        // the ignored DOING case.
        exitAnimState = ExitAnimState.EXIT_ANIM_DOING
        // 背景动画
        val alphaAnim = ValueAnimator.ofInt((255 * 0.5f).toInt(), 0)
        // Mirrors the enter fade, from 127 back to 0.
        alphaAnim.duration = 300
        alphaAnim.addUpdateListener {
            try {
                val alpha = it.animatedValue as Int
                val color = Color.argb(alpha, 0, 0, 0)
                findViewById<ConstraintLayout>(R.id.ly_root).setBackgroundColor(color)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        alphaAnim.start()

        // 界面退出动画
        findViewById<ConstraintLayout>(R.id.ly_container).animate()
            .translationY(resources.displayMetrics.heightPixels.toFloat())
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                // Marks the animation as done and re-enters onBackPressed, which now calls finish.
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        exitAnimState = ExitAnimState.EXIT_ANIM_DONE
                        onBackPressed()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).start()
    }

    /**
     * Moves only forward from NONE to DOING to DONE within one activity instance.
     */
    enum class ExitAnimState {
        EXIT_ANIM_NONE,
        EXIT_ANIM_DOING,
        EXIT_ANIM_DONE
    }
}
