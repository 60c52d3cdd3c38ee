package unnamed

import android.content.Context

/** dp to whole pixels for this context's screen. */
fun Context.dpToPx(dp: Float): Int = DisplayUtils.dpToPx(this, dp)
