/*
 * Download button that shows either a progress fill with a percentage or a retry icon, driven by
 * currStatus. Callers set max, push values through setProgress, and call resetToRetry on failure.
 * setProgress switches the status to DOWNLOADING, sizes the fill view as a share of the background
 * view's measured width, and then calls updateViewsForStatus. A click is ignored while
 * downloading; otherwise it restarts the bar at 0% before running the caller's callback.
 */
package alnono.loseweightappforwomen.womenworkoutathome.tts2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.views.roundview.DJRoundView

class DownloadProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var progress = 0
    private var max = 100

    /**
     * The status is public and writable, but setting it directly does not refresh the views; only
     * setProgress and resetToRetry do.
     */
    var currStatus = DownloadStatus.UN_SET

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_tts2_download_progressbar, this)

    }

    /**
     * Even with a null callback a click handler is installed, so a click still resets the bar to
     * 0%.
     */
    fun setClickListener(onClick:(()->Unit)?) {
        findViewById<DJRoundView>(R.id.round_download).setOnClickListener { handleClick(onClick,it) }
    }

    /**
     * The click calls setProgress(0), which puts the bar into DOWNLOADING, so any later clicks are
     * dropped until resetToRetry changes the status.
     */
    private fun handleClick(onClick: (() -> Unit)?, v: View) {
        if (currStatus == DownloadStatus.DOWNLOADING)return

        setProgress(0)
        onClick?.invoke()
    }

    fun resetToRetry() {
        currStatus = DownloadStatus.RETRY
        progress = 0
        updateViewsForStatus()

    }

    /**
     * This only stores the new max; the bar is redrawn on the next setProgress.
     */
    fun setMax(max: Int) {
        this.max = max
    }

    fun setProgress(progress:Int) {
        // The early return for max 0 also protects the divisions in updateViewsForStatus, but the
        // status and views stay unchanged.
        if (max == 0) return
        currStatus = DownloadStatus.DOWNLOADING
        this.progress = progress
        //设置进度条长度
        val layoutParams = findViewById<View>(R.id.view_progress).layoutParams as LayoutParams
        // The multiplication runs before the division, so integer division doesn't truncate the
        // ratio to 0. With a 300px background, progress 40 and max 100, the fill is 120px. If the
        // background has not been laid out yet, its width is 0 and the fill is hidden.
        var right = (findViewById<View>(R.id.view_progress_bg).width)*this.progress/max
        // A zero width is replaced with 1px and the fill is hidden, so a zero-width layout value
        // is never applied.
        if (right == 0) {
            right = 1
            findViewById<View>(R.id.view_progress).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_progress).visibility = View.VISIBLE
        }
        layoutParams.width = right
        findViewById<View>(R.id.view_progress).layoutParams = layoutParams
        updateViewsForStatus()

    }

    enum class DownloadStatus {
        UN_SET,
        DOWNLOADING,
        RETRY
    }
    private fun updateViewsForStatus() {
        when (currStatus) {
            DownloadStatus.DOWNLOADING -> {
                findViewById<ImageView>(R.id.iv_download).visibility = View.GONE
                findViewById<TextView>(R.id.tv_download).visibility = View.GONE
                findViewById<TextView>(R.id.tv_progress).visibility = View.VISIBLE
                // The value is an integer percentage: progress 37 with max 80 gives 3700 / 80 =
                // 46, shown as "46%".
                findViewById<TextView>(R.id.tv_progress).text = String.format("%s%%",progress*100/max)

                // The text is black while progress is below half of max and white from half
                // onward; with max 100, progress 49 is black and 50 is white.
                if (progress * 2 < max) {
                    findViewById<TextView>(R.id.tv_progress).setTextColor(context.resources.getColor(R.color.black))
                } else {
                    findViewById<TextView>(R.id.tv_progress).setTextColor(context.resources.getColor(R.color.white))
                }
            }
            // Retry hides the percentage and shows the retry icon and label over a full-width
            // fill.
            DownloadStatus.RETRY -> {
                findViewById<ImageView>(R.id.iv_download).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_download).setImageResource(R.drawable.ic_icon_retry)
                findViewById<TextView>(R.id.tv_download).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_progress).visibility = View.GONE

                findViewById<TextView>(R.id.tv_download).visibility = View.VISIBLE
                findViewById<View>(R.id.view_progress).visibility = View.VISIBLE

                //重置进度条
                val layoutParams = findViewById<View>(R.id.view_progress).layoutParams as LayoutParams
                // The retry state shows the bar fully filled.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<View>(R.id.view_progress).layoutParams = layoutParams
            }
            else -> {}
        }
    }
}
