package download

import action.ActionItem

/**
 * Progress and end of a batch of action downloads: the actions that succeeded and those that
 * failed so far (onDownloadProgress), then once every requested action has ended (onAllDownloaded).
 */
interface DownloadListener {
    fun onDownloadProgress(successAction: List<ActionItem>, failedActions: List<ActionItem>)

    fun onAllDownloaded(successAction: List<ActionItem>, failedActions: List<ActionItem>)
}
