/*
 * Runs when a Fit height insert succeeds. It records a success event in analytics, then calls the
 * optional listener's onInserted. The stored height and time only feed a formatted message.
 */
package com.cylalor.fit

import android.content.Context
import com.obrobex.firebase_analytics.AppEvents
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.AppConfig
import com.google.android.gms.tasks.OnSuccessListener

class HeightInsertSuccessListener(
    private val height: Int,
    private val time: Long,
    private val context: Context,
    private val listener: HeightSyncListener?
) : OnSuccessListener<Void> {


    override fun onSuccess(ignored: Void?) {
        val logMessage =
            "height = ${height}, time = ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppConfig.getLocale())
                .format(Date(time))}, 数据插入成功！"

        AppEvents.logEvent(context, "Insert height to fit", "success")
        listener?.onInserted()
    }

}
