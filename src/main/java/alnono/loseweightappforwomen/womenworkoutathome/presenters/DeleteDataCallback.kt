/*
 * Receives the outcome of a remote data deletion and reports it as a short toast. Both result
 * callbacks cast the stored context to Activity and post the toast with runOnUiThread, so it is
 * shown on the UI thread whichever thread calls back; onStart does nothing.
 */
package alnono.loseweightappforwomen.womenworkoutathome.presenters

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.core.userdata.sync.SyncManager
import unnamed.ToastUtils

class DeleteDataCallback(private val context: Context) : SyncManager.Callback {
    override fun onStart() {
    }

    override fun onSuccess() {
        val activity = context as Activity
        activity.runOnUiThread {
            ToastUtils.show(Toast.makeText(context, "Data deleted successfully", Toast.LENGTH_SHORT))
        }
    }

    override fun onFailure(e: Exception) {

        val activity = context as Activity
        activity.runOnUiThread {
            ToastUtils.show(Toast.makeText(context, "Data deleted failed", Toast.LENGTH_SHORT))
        }
    }
}
