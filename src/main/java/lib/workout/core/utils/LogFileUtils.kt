package lib.workout.core.utils

import android.content.Context
import lib.logger.core.DiskLogStrategy
import java.io.File

/** Where the app's log file lives: files/logs/app.log, at most 512 KB before it rolls over. */
object LogFileUtils {
    private const val MAX_BYTES = 512L * 1024L

    @JvmStatic
    fun getLogFile(context: Context): File = File(File(context.filesDir, "logs"), "app.log")

    @JvmStatic
    fun createDiskStrategy(context: Context): DiskLogStrategy = DiskLogStrategy(getLogFile(context), MAX_BYTES)
}
