package unnamed

/** Result of downloading all resources of one action (ActionBunchDownloader). */
interface ActionDownloadListener {
    fun onSuccess(action: ActionBunch)

    fun onFailed(action: ActionBunch)
}
