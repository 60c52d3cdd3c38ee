/*
 * A shared dialog button listener that just dismisses its dialog, whatever button was pressed.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.DialogInterface

/** 点击时关闭对话框 */
internal object DismissClickListener : DialogInterface.OnClickListener {

  override fun onClick(
      dialog: DialogInterface?,
      which: Int
  ) {
    dialog?.dismiss()
  }
}
