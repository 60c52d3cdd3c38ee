package alnono.loseweightappforwomen.womenworkoutathome.utils

import unnamed.ProUtils
import unnamed.ReplaceConfig

/** The main preference store (ProUtils) from places without a context. */
object PrefsHelper {
    @JvmStatic
    fun remove(key: String) {
        val context = ReplaceConfig.getContext() ?: return
        ProUtils.remove(context, key)
    }
}
