package unnamed

import android.content.Context
import android.graphics.Typeface

/** A font resource as a Typeface (cached by FontUtil); null when it can't be loaded. */
fun Context.getFontCompat(fontResId: Int): Typeface? = FontUtil.getFont(this, fontResId)
