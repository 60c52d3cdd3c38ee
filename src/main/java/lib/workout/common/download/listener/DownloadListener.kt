package lib.workout.common.download.listener

/**
 * Progress of one file download, by the id of the download: bytes so far of the total, a failure
 * with its message, or success.
 */
interface DownloadListener {
    fun onProgress(id: Long, fbUrl: String, fileName: String, curSize: Int, totalSize: Int)

    fun onError(id: Long, msg: String?)

    fun onSuccess(id: Long)
}
