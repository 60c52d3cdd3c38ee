package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Base of the picker dialogs: a material bottom sheet that the pickers fill with their own
 * content view and whose views they look up by id.
 */
open class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id) as T
}
