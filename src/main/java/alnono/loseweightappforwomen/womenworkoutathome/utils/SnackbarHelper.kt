package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a message bar at the bottom of the view's screen (duration as Snackbar's LENGTH_*). */
object SnackbarHelper {
    @JvmStatic
    fun show(view: View, message: String, duration: Int) {
        Snackbar.make(view, message, duration).show()
    }
}
