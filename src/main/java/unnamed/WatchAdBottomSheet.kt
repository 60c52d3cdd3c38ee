/*
 * A bottom sheet dialog that offers watching an ad or going premium, and sends each user choice to
 * a StateCallbacks listener. The listener is set by showWithListener and cleared on dismiss. The
 * close icon and the back key call onStart, the premium area calls onStop, and the watch-ad area
 * calls onClear only once showWatchAdButton has revealed its icon. The sheet is pinned open: it
 * gets a huge peek height, and any drag snaps it back to expanded.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay

class WatchAdBottomSheet(context: Context) : BottomSheetDialog(context, R.style.BottomSheetDialogTheme) {
    private var listener: StateCallbacks? = null
    private var premium = false

    init {
        val inflate = layoutInflater.inflate(R.layout.dialog_watch_ad_layout, null)
        setContentView(inflate)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The behaviour belongs to the container that super.setContentView puts the view in, so
        // that call must run first.
        val from = BottomSheetBehavior.from(view.parent as View)
        val buttonsBehaviour = ExpandOnDragCallback(from)
        // The peek height is set far beyond any screen height, so the sheet opens at full height
        // rather than partly peeked.
        from.peekHeight = ScreenUtils.dp2px(context, 10000f)
        from.addBottomSheetCallback(buttonsBehaviour)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // This is evaluated whenever the content is set. While it is true, both show methods leave
        // the watch-ad views unchanged.
        premium = shouldShowPay(context)
        findViewById<ImageView>(R.id.iv_close)!!.let {
            it.setOnClickListener {
                listener?.onStart()
            }
        }

        findViewById<View>(R.id.bg_watch_ad)!!.let {
            it.setOnClickListener {
                // The loading state hides this icon, so taps made during loading are ignored.
                if (findViewById<ImageView>(R.id.iv_watch_ad)!!.visibility == View.VISIBLE) {
                    listener?.onClear()
                }
            }
        }

        findViewById<View>(R.id.bg_premium)!!.let {
            it.setOnClickListener {
                listener?.onStop()
            }
        }

    }

    override fun dismiss() {
        // Clearing the listener stops stray callbacks after dismissal. Reuse needs another
        // showWithListener call.
        listener = null
        super.dismiss()
    }

    /**
     * super is not called, so the back key never dismisses the sheet.
     */
    override fun onBackPressed() {
         listener?.onStart()
    }

    fun showWatchAdButton() {
        if (premium) return
        findViewById<ProgressBar>(R.id.progress_bar_watch_ad)!!.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_watch_ad)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.bg_watch_ad)!!.setBackgroundResource(R.drawable.radius_20_solid_green_grass)
        findViewById<TextView>(R.id.tv_watch_ad)!!.let {
            it.text = context.getString(R.string.watch_ad).uppercase()
        }
    }

    fun showWatchAdLoading() {
        if (premium) return
        findViewById<ProgressBar>(R.id.progress_bar_watch_ad)!!.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_watch_ad)!!.visibility = View.INVISIBLE
        findViewById<View>(R.id.bg_watch_ad)!!.setBackgroundResource(R.drawable.radius_20_solid_blue_dark)
        findViewById<TextView>(R.id.tv_watch_ad)!!.let {
            it.text = context.getString(R.string.watch_ads)
        }
    }

    fun showWithListener(callbacks: StateCallbacks?) {
        listener = callbacks
        show()
    }

    class ExpandOnDragCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* no-op*/
        }

        /**
         * Snapping to expanded as soon as a drag begins keeps the user from swiping the sheet
         * closed.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
