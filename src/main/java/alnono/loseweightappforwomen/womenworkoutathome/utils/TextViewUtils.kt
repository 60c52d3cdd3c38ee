package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.text.TextUtils
import android.widget.TextView

/**
 * Text setting for list rows and cards: a missing view is skipped, and the same text is not set
 * again (so a rebind does not relayout the row).
 */
object TextViewUtils {
    @JvmStatic
    fun setText(textView: TextView?, text: CharSequence?) {
        if (textView == null) return
        val value = text ?: ""
        if (TextUtils.equals(textView.text, value)) return
        textView.text = value
    }
}
