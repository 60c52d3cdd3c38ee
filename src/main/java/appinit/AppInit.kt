package appinit

import android.content.Context
import com.cylalor.kotpref.Kotpref

/**
 * Makes sure what a debug screen opened on its own needs is set up: the application context the
 * preference models (sore replace records, tester settings) read through.
 */
object AppInit {
    @JvmStatic
    fun init(context: Context) {
        Kotpref.init(context)
    }
}
