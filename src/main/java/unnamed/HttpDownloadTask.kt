package unnamed

import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File
import java.io.IOException

/**
 * A DownloadTask that fetches its url over HTTP with OkDownload, on the thread that runs it
 * (OkDownload's synchronous execute), reporting progress and the end.
 */
open class HttpDownloadTask : DownloadTask() {
    @Volatile
    private var okTask: com.liulishuo.okdownload.DownloadTask? = null

    override fun doDownload(url: String, targetFile: File) {
        val task = com.liulishuo.okdownload.DownloadTask.Builder(url, targetFile.parentFile!!)
            .setFilename(targetFile.name)
            .setPassIfAlreadyCompleted(false)
            .build()
        okTask = task
        var failure: Exception? = null
        var completed = false
        task.execute(object : DownloadListener1() {
            override fun taskStart(task: com.liulishuo.okdownload.DownloadTask, model: Listener1Assist.Listener1Model) {}

            override fun retry(task: com.liulishuo.okdownload.DownloadTask, cause: ResumeFailedCause) {}

            override fun connected(task: com.liulishuo.okdownload.DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

            override fun progress(task: com.liulishuo.okdownload.DownloadTask, currentOffset: Long, totalLength: Long) {
                notifyProgress(currentOffset, totalLength)
            }

            override fun taskEnd(
                task: com.liulishuo.okdownload.DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                model: Listener1Assist.Listener1Model
            ) {
                completed = cause == EndCause.COMPLETED
                failure = realCause ?: if (completed) null else IOException("download ended: " + cause.name)
            }
        })
        okTask = null
        if (!completed) throw failure ?: IOException("download failed: $url")
        onDownloaded(targetFile)
        notifySuccess(targetFile)
    }

    /** Runs on the download thread once the file is complete, before success is reported. */
    @Throws(Exception::class)
    protected open fun onDownloaded(file: File) {
    }

    /** Stops a running download (cancelDownload); the task then reports nothing more. */
    override fun onCancel() {
        okTask?.cancel()
    }
}
