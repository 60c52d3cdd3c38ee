/*
 * Confirm-dialog callback for the history menu: once confirmed, it deletes the menu's workout by
 * id and asks the menu's activity to reload its data.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.text.TextUtils

import unnamed.ConfirmDialogUtils
import unnamed.DatabaseUtils

internal class DeleteConfirmAction( //点击删除按钮
    private val menu: HistoryMenuAction,
    private val title: String
) :
    ConfirmDialogUtils.Callback {
    override fun onConfirm() {
        //Step1.验证数据有效性
        if (TextUtils.isEmpty(title)) {
            // With an empty title, nothing is deleted or reloaded.
            return
        }
        //Step2.删除该条记录
        val actionAtMenu = menu
        DatabaseUtils.deleteWorkout(actionAtMenu.context, actionAtMenu.workout.id)
        //Step3.刷新当前数据
        menu.activity.reloadData()
    }
}
