package unnamed

/**
 * Callbacks of one resource download (ResourceDownloader): started, downloaded and unpacked, or
 * failed with the download's end cause.
 */
interface DownloadListener {
    fun onStart(res: DownloadedDataChecker)

    fun onComplete(res: DownloadedDataChecker)

    fun onError(res: DownloadedDataChecker, cause: DownloadCause, realCause: Exception?)
}
