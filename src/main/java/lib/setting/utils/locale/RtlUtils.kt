package lib.setting.utils.locale

import android.content.Context
import unnamed.DeviceUtils

/** Whether the settings pages are laid out right to left (the context's locale). */
object RtlUtils {
    @JvmStatic
    fun isRtl(context: Context): Boolean = DeviceUtils.isRtl(context)
}
