package lib.logger.core

import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Appends log lines to a file on one background thread. When the file grows past maxBytes it is
 * moved to "<name>.1" (replacing the older one) and a new file is started.
 */
class DiskLogStrategy(private val file: File, private val maxBytes: Long) : LogStrategy {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "AppLogger-disk").apply { isDaemon = true }
    }
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)

    override fun log(priority: Int, tag: String?, message: String) {
        val line = synchronized(timeFormat) { timeFormat.format(Date()) } + " " + priorityLetter(priority) + "/" + (tag ?: "") + ": " + message + "\n"
        executor.execute {
            try {
                file.parentFile?.mkdirs()
                if (file.exists() && file.length() > maxBytes) {
                    val old = File(file.path + ".1")
                    old.delete()
                    file.renameTo(old)
                }
                FileWriter(file, true).use { it.write(line) }
            } catch (e: Exception) {
                // A log line that cannot be written is dropped.
            }
        }
    }

    private fun priorityLetter(priority: Int): String = when (priority) {
        2 -> "V"
        3 -> "D"
        4 -> "I"
        5 -> "W"
        6 -> "E"
        7 -> "A"
        else -> priority.toString()
    }
}
