/*
 * Click listener that dismisses the given dialog and prints any exception from dismiss() instead
 * of propagating it. It is used for the retry dialog's cancel button.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogCloseListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
