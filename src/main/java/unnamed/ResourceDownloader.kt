/*
 * Downloads a resource archive with okdownload, retries failed transfers, then unzips it into a
 * data folder beside the archive and reports to the listener registered for that resource. The
 * listener is registered first, looked up again through DownloadTaskRegistry at each stage, and
 * removed once the resource completes or fails. Unzipping runs on the IO dispatcher, and the final
 * callbacks are posted back to the main dispatcher through the shared scope.
 */
package unnamed

import com.liulishuo.okdownload.DownloadTask
import unnamed.DownloadedDataChecker as DownloadResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResourceDownloader private constructor() {
    companion object {
        /**
         * Lazy initialisation creates the single instance on first access to instance.
         */
        private val instanceLazy = lazy { ResourceDownloader() }
        val instance by instanceLazy
    }

    private val job = Job()
    /**
     * Later coroutines in this file launch here, so the final callbacks run on the main dispatcher
     * unless launched with another one.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    val tag = ResourceDownloader::class.simpleName

    private fun unzip(res: DownloadResource, listener: UnzipTask.UnzipListener) {
        val zipPath = res.downloadFile().absolutePath
        // For example, an archive at /x/res/a.zip is extracted into /x/res/data/.
        val unzipPath = "${res.downloadFile().parentFile.absolutePath}/data/"
        UnzipTask(
                zipFile = zipPath,
                targetDir = unzipPath,
                unzipListener = listener
        ).execute()
    }

    fun downloadResource(res: DownloadResource, listener: DownloadListener) {
        DownloadTaskRegistry.register(res, listener)
        val url = "${DownloadPaths.baseUrl}/${res.url}"
        val downloadDir = res.downloadFile().parentFile
        // If the data is already extracted, no task is built, and completion is reported
        // synchronously on the caller's thread.
        if (res.hasExtractedData()) {
            Logger.tag(tag).log("Download already, skip:$url")
            DownloadTaskRegistry.remove(res)
            listener.onComplete(res)
            return
        }
        Logger.tag(tag).log("build download task:$url")
        val task = DownloadTask.Builder(url, downloadDir)
                .setFilename(res.downloadFile().name)
                .build()
        task.enqueue(object : DownloadListenerAdapter() {
            override fun taskStart(task: DownloadTask) {
                Logger.tag(tag).log("Download start:$url")
                // The retry count lives in the task's tag, so onStart fires only for the first
                // attempt and not for retries.
                val retry: Int = task.tag as? Int ?: 0
                if (retry > 0) return
                DownloadTaskRegistry.getListener(res)?.onStart(res)
            }

            override fun taskEnd(task: DownloadTask, cause: DownloadCause, realCause: Exception?) {
                Logger.tag(tag).log("Download end:$url, result:${cause.name}${realCause?.localizedMessage}")
                if (cause != DownloadCause.COMPLETED) {
                    //if error, retry 3 times
                    val retry: Int = task.tag as? Int ?: 0
                    // With tag values 0, 1 and 2 the task is re-enqueued with this same listener,
                    // allowing four attempts in all before onError is reported.
                    if (retry < 3) {
                        Logger.tag(tag).log("Retry download${retry + 1}:$url")
                        task.tag = retry + 1
                        task.enqueue(this)
                        return
                    }
                    DownloadTaskRegistry.getListener(res)?.onError(res, cause, realCause)
                    DownloadTaskRegistry.remove(res)
                } else {
                    scope.launch(Dispatchers.IO) {
                        this@ResourceDownloader.unzip(res, object : UnzipTask.UnzipListener {
                            override fun onStart() {
                                Logger.tag(tag).log("Unzip start:${res.url}")
                            }

                            override fun onSuccess() {
                                // The archive is deleted only after a successful extraction, and
                                // the extracted data stays.
                                res.downloadFile().delete()
                                scope.launch {
                                    Logger.tag(tag).log("Unzip success:${res.url}")
                                    DownloadTaskRegistry.getListener(res)?.onComplete(res)
                                    DownloadTaskRegistry.remove(res)
                                }
                            }

                            override fun onProgress(percent: Int) {}

                            override fun onFail(e: Exception) {
                                // Removes the archive's whole parent folder, including any partly
                                // extracted data.
                                if (res.downloadFile().parentFile.exists()) {
                                    res.downloadFile().parentFile.deleteRecursively()
                                }
                                Logger.tag(tag).log("Unzip failed:${res.url}")
                                scope.launch {
                                    // The unzip exception is wrapped and reported as a generic
                                    // ERROR cause.
                                    DownloadTaskRegistry.getListener(res)?.onError(res, DownloadCause.ERROR, UnzipException("UnZip error", e))
                                    DownloadTaskRegistry.remove(res)
                                }
                            }
                        })
                    }
                }
            }
        })
    }
}
