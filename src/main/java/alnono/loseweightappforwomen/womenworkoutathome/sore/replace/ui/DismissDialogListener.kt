/*
 * Dismisses the dialog on any button click; which button was pressed is ignored.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

import android.content.DialogInterface

internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
