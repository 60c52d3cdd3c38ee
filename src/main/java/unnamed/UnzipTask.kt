/*
 * execute walks the archive one entry at a time through a single ZipInputStream over a
 * FileInputStream, creating directories and copying file bytes through one shared 8 KB buffer.
 * Progress comes from how far the file stream has advanced, not from uncompressed sizes. Any
 * exception, including the path check's SecurityException, ends the walk and goes to onFail
 * instead of onSuccess; files already written are left in place.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks zipFile into targetDir on the calling thread, reporting start, progress (percent of the
 * zip's bytes read), success or failure to unzipListener. Entries that would land outside
 * targetDir fail the task.
 */
class UnzipTask(
    private val zipFile: String,
    private val targetDir: String,
    private val unzipListener: UnzipListener?
) {
    interface UnzipListener {
        fun onStart()

        fun onSuccess()

        fun onProgress(percent: Int)

        fun onFail(e: Exception)
    }

    fun execute() {
        unzipListener?.onStart()
        try {
            val source = File(zipFile)
            // The floor of 1 keeps the percent division from dividing by zero when the zip file is
            // empty.
            val total = source.length().coerceAtLeast(1L)
            val target = File(targetDir)
            target.mkdirs()
            // The trailing separator stops a sibling directory from passing the prefix check: for
            // target "/data/out", entry "../out2/a" resolves to "/data/out2/a", which does not
            // start with "/data/out/".
            val targetPath = target.canonicalPath + File.separator
            FileInputStream(source).use { fileIn ->
                ZipInputStream(fileIn).use { zip ->
                    val buffer = ByteArray(8192)
                    var lastPercent = -1
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val out = File(target, entry.name)
                        if (!out.canonicalPath.startsWith(targetPath)) {
                            throw SecurityException("Zip entry outside target: " + entry.name)
                        }
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            FileOutputStream(out).use { fileOut ->
                                while (true) {
                                    val read = zip.read(buffer)
                                    if (read < 0) break
                                    fileOut.write(buffer, 0, read)
                                }
                            }
                        }
                        zip.closeEntry()
                        // The channel position counts compressed bytes read from the file,
                        // including read-ahead, measured against the file's length: 5000 of 20000
                        // bytes gives 25, capped at 100.
                        val percent = (fileIn.channel.position() * 100 / total).toInt().coerceAtMost(100)
                        // Progress is reported only when the percent changes, so several small
                        // entries within one percent give a single callback.
                        if (percent != lastPercent) {
                            lastPercent = percent
                            unzipListener?.onProgress(percent)
                        }
                        entry = zip.nextEntry
                    }
                }
            }
            unzipListener?.onSuccess()
        } catch (e: Exception) {
            unzipListener?.onFail(e)
        }
    }
}
