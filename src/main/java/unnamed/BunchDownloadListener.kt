package unnamed

/** Progress and end of downloading a list of actions (ActionBunchDownloader.downloadActions). */
interface BunchDownloadListener {
    fun onProgress(successActions: List<ActionBunch>, failedActions: List<ActionBunch>)

    fun onFinished(successActions: List<ActionBunch>, failedActions: List<ActionBunch>)
}
