package unnamed

import android.content.Context

/**
 * Downloads the resources of the actions a workout misses (info, text and media file in the
 * app's language, as ReminderActionManager builds them) and reports the downloaded and failed
 * ones once all have ended.
 */
object ActionDownloader {
    @JvmStatic
    fun download(
        context: Context,
        actionIds: List<Int>,
        callback: (List<ActionResource>, List<ActionResource>) -> Unit
    ) {
        val language = ActionResourceConfig.getLanguage(context)
        val bunches = actionIds.map { id ->
            val files: MutableList<DownloadedDataChecker> = ArrayList()
            files.add(ActionInfoFile(id, 0, language))
            files.add(ActionTextFile(id, 0, language))
            files.add(ActionMediaFile(id, 0, language, false, true))
            ActionBunch(id, files, 0)
        }
        ActionBunchDownloader.instance.downloadActions(bunches, object : BunchDownloadListener {
            override fun onProgress(successActions: List<ActionBunch>, failedActions: List<ActionBunch>) {}

            override fun onFinished(successActions: List<ActionBunch>, failedActions: List<ActionBunch>) {
                callback(ArrayList(successActions), ArrayList(failedActions))
            }
        })
    }

    /** Stops every running action download. */
    @JvmStatic
    fun release() {
        ActionBunchDownloader.instance.cancelAll()
    }
}
