package com.zaldadex.daily.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zaldadex.daily.R

/**
 * Action menu shown under a long-pressed row of the workout history/recent lists. Its one action
 * deletes the row; closing the menu any other way leaves the row as it is.
 */
class ItemActionPopup(private val activity: Activity) {

    /** What the list does: delete the row, or nothing (menu closed). Each list takes the names it uses. */
    interface ItemActionListener {
        fun onDelete() {}

        fun onConfirm() {}

        fun onDismiss() {}

        fun onCancel() {}
    }

    private var popupWindow: PopupWindow? = null

    fun show(anchor: View, listener: ItemActionListener) {
        val content = LayoutInflater.from(activity).inflate(R.layout.popup_daily_item_action, null)
        val window = PopupWindow(
            content,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        var deleted = false
        content.findViewById<TextView>(R.id.tvDailyItemDelete).setOnClickListener {
            deleted = true
            window.dismiss()
            listener.onDelete()
            listener.onConfirm()
        }
        window.setOnDismissListener {
            if (!deleted) {
                listener.onDismiss()
                listener.onCancel()
            }
        }
        popupWindow = window
        window.showAsDropDown(anchor, anchor.width / 2, -anchor.height / 2)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
