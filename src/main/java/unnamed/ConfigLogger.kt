package unnamed

import android.content.Context
import android.util.Log
import java.io.File

/**
 * The debug screen's "config info" row: writes every value of the app's preference files to the
 * log, one line per key, tagged with the file name.
 */
object ConfigLogger {
    private const val TAG = "ConfigLogger"

    @JvmStatic
    fun logConfig(context: Context) {
        val dir = File(context.applicationInfo.dataDir, "shared_prefs")
        val names = dir.listFiles()?.map { it.name.removeSuffix(".xml") }?.sorted() ?: emptyList()
        for (name in names) {
            val values = context.getSharedPreferences(name, Context.MODE_PRIVATE).all
            for ((key, value) in values.toSortedMap()) {
                Log.i(TAG, "$name: $key = $value")
            }
        }
    }
}
