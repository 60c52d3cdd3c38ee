package unnamed

/**
 * The listeners of the downloads running now: per resource (ResourceDownloader) and per action
 * (ActionBunchDownloader). A download's callbacks look their listener up here, so a cleared entry
 * silences them.
 */
object DownloadTaskRegistry {
    private val resourceListeners = HashMap<Any, DownloadListener>()
    private val actionListeners = HashMap<Any, ActionDownloadListener?>()

    @Synchronized
    fun register(res: Any, listener: DownloadListener) {
        resourceListeners[res] = listener
    }

    @Synchronized
    fun register(action: Any, listener: ActionDownloadListener?) {
        actionListeners[action] = listener
    }

    @Synchronized
    fun getListener(res: Any): DownloadListener? = resourceListeners[res]

    @Synchronized
    fun find(action: Any): ActionDownloadListener? = actionListeners[action]

    @Synchronized
    fun remove(key: Any) {
        resourceListeners.remove(key)
        actionListeners.remove(key)
    }

    @Synchronized
    fun clear() {
        resourceListeners.clear()
        actionListeners.clear()
    }
}
