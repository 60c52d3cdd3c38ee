package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * Dialog that offers to unlock a workout by watching a reward video (or to remove ads by paying).
 * It says whether the video is loading, ready or failed; retry asks the page to load it again.
 */
class UnlockDialog(private val context: Context) {
    private var dialog: AlertDialog? = null
    private var listener: UnlockDialogListener? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun showDialog(listener: UnlockDialogListener) {
        this.listener = listener
        val d = AlertDialog.Builder(context)
            .setTitle(R.string.intro_unlock_title)
            .setMessage(R.string.intro_unlock_loading)
            .setPositiveButton(R.string.intro_unlock_remove_ads) { _, _ -> listener.onRemoveAds() }
            .setNegativeButton(R.string.intro_unlock_close) { _, _ -> listener.onClose() }
            .setNeutralButton(R.string.intro_unlock_retry, null)
            .create()
        dialog = d
        d.show()
        d.getButton(AlertDialog.BUTTON_NEUTRAL)?.let { retry ->
            retry.visibility = View.GONE
            retry.setOnClickListener {
                retry.visibility = View.GONE
                listener.onRetry()
            }
        }
    }

    fun showVideoReady() {
        dialog?.setMessage(context.getString(R.string.intro_unlock_ready))
    }

    /** The video failed to load: say so and offer a retry. */
    fun showVideoFailed() {
        val d = dialog ?: return
        d.setMessage(context.getString(R.string.intro_unlock_failed))
        d.getButton(AlertDialog.BUTTON_NEUTRAL)?.visibility = View.VISIBLE
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
