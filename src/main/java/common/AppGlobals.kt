package common

import android.content.Context
import com.cylalor.kotpref.Kotpref

/** The application context, for code that has no context of its own at hand. */
object AppGlobals {
    @JvmStatic
    fun get(): Context = Kotpref.requireContext()
}
