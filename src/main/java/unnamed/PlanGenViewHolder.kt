/*
 * Drives the screen stages for one day's plan. First a Lottie animation runs while a tip names the
 * day. When it ends, the view fades to a round progress bar with a percentage label. showFailed
 * swaps that label for a failure icon and tip. startProgressAnimation counts from 0 to 100 through
 * setProgress and reports onStart at 100, while the animation's end callback reports onStop. Every
 * method looks up its views by id on each call, so all of them need the same inflated layout.
 */
package unnamed

import android.animation.ValueAnimator
import android.text.Html
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.cytevex.widget.RoundProgressBar

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewUtils
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.LottieView

/**
 * dayIndex is zero-based: showPlanGenerating shows dayIndex + 1, so an index of 2 reads as day 3.
 */
class PlanGenViewHolder(private val dayIndex: Int, view: View) : BaseViewHandler(view) {
    override fun bind() {
    }

    override fun setup() {
    }

    /**
     * Null means stage changes go unreported; callbacks read it through getListener when each
     * event fires, so a listener set after an animation starts still receives it.
     */
    private var listener: LifecycleCallback? = null

    fun startProgressAnimation() {
        val v = getView()
        // Bar and label are reset before the animator is created, so the 800 ms start delay does
        // not leave an old value on screen.
        v.findViewById<RoundProgressBar>(R.id.round_progress).setProgress(0)
        val tvProgress = v.findViewById<TextView>(R.id.tv_progress)
        tvProgress.text = "0%"
        var animator = ValueAnimator.ofInt(0, 100)
        animator.addUpdateListener { valueAnimator ->
            try {
                setProgress(valueAnimator.animatedValue as Int)
                // With a linear integer animation the value reaches 100 only at the end, so
                // onStart fires when the count completes; any exception here is printed, not
                // rethrown.
                if (valueAnimator.animatedValue as Int == 100) {
                    getListener()?.onStart()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 2000 ms linear after an 800 ms delay means about 20 ms per percent, with 100% reached
        // about 2.8 s after the call.
        animator.interpolator = LinearInterpolator()
        animator.duration = 2000
        animator.startDelay = 800
        animator.start()
    }

    fun showFailed() {
        val v = getView()
        val progressBar = v.findViewById<RoundProgressBar>(R.id.round_progress)
        val ivFailed = v.findViewById<ImageView>(R.id.iv_failed)
        progressBar.setProgress(0)
        v.findViewById<TextView>(R.id.tv_progress)
            .animate()
            .alpha(0F)
            .setDuration(300L)
            .start()
        // Alpha is set to 0 before the icon becomes VISIBLE, so it fades in over 300 ms instead of
        // flashing at full opacity while the percentage label fades out.
        ivFailed.alpha = 0F
        ivFailed.visibility = View.VISIBLE
        ivFailed.animate()
            .alpha(1F)
            .setDuration(300L)
            .start()
        val strFailed = v.context.getString(R.string.download_failed)
        ViewUtils.showTip(v.findViewById(R.id.tv_tip), strFailed)
    }

    fun showDownloading() {
        val v = getView()
        val progressBar = v.findViewById<RoundProgressBar>(R.id.round_progress)
        val tvProgress = v.findViewById<TextView>(R.id.tv_progress)
        // Bar and label start transparent so the 300 ms fade-ins below reveal them; the label
        // takes the bar's current value, e.g. 0% right after showFailed reset it.
        progressBar.alpha = 0F
        tvProgress.alpha = 0F
        tvProgress.text = "${progressBar.progress}%"
        progressBar.visibility = View.VISIBLE
        tvProgress.visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
        // Hiding the failure icon lets a retry after showFailed come back to the download layout.
        v.findViewById<ImageView>(R.id.iv_failed).visibility =
            View.GONE
        val strTip = v.context.getString(R.string.downloading_new_plan)
        progressBar
            .animate()
            .alpha(1F)
            .setDuration(300L)
            .start()
        tvProgress
            .animate()
            .alpha(1F)
            .setDuration(300L)
            .start()
        // The Lottie wrapper fades out while bar and label fade in, replacing the generating stage
        // with the download stage.
        v.findViewById<LottieView>(R.id.lottie_wrapper)
            .animate()
            .alpha(0F)
            .setDuration(300)
            .start()
        ViewUtils.showTip(v.findViewById(R.id.tv_tip), strTip)
    }

    fun getListener(): LifecycleCallback? {
        return listener
    }

    fun setListener(l: LifecycleCallback?) {
        listener = l
    }

    fun showPlanGenerating() {
        val v = getView()
        val context = v.context
        val day = "${dayIndex + 1}"
        val strDay = context.getString(R.string.dayx, day)
        // The day label, wrapped in a font color tag, is the first format argument and the app
        // name is the second; Html.fromHtml then renders the tag as colored text.
        val strTip = context.getString(R.string.lwa_plan_generator_tip_plan_generated_f, "<font color='#FF4990'>$strDay</font>", context.getString(R.string.lwa_name_app_f))
        val tvTip = v.findViewById<TextView>(R.id.tv_tip)
        tvTip.text = Html.fromHtml(strTip)
        v.findViewById<LottieView>(R.id.lottie_wrapper).setLottiePath("plan_gen.json")
        v.findViewById<LottieView>(R.id.lottie_wrapper)
            .setListener(object : LottieView.AnimationListener {
                // The view switches to the download layout before onStop is reported, so the
                // listener sees that layout already in place.
                override fun onAnimationEnd() {
                    showDownloading()
                    getListener()?.onStop()
                }
            })
        v.findViewById<LottieView>(R.id.lottie_wrapper).setPlaying(false)
    }

    /**
     * Called by the animator on each update and usable directly; the value is not clamped, so 42
     * sets the bar to 42 and the label to "42%".
     */
    fun setProgress(progress: Int) {
        val v = getView()
        val progressBar = v.findViewById<RoundProgressBar>(R.id.round_progress)
        val tvProgress = v.findViewById<TextView>(R.id.tv_progress)
        progressBar.setProgress(progress)
        tvProgress.text = "$progress%"
    }
}
