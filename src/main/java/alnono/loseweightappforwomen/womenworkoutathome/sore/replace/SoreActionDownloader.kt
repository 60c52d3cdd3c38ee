/*
 * Each action id becomes one bunch of three files in the current language. All bunches go to the
 * shared ActionBunchDownloader in one call, and its bunch callbacks are passed on to the caller's
 * DownloadListener as ActionItem lists. clear works on that same shared instance, the one
 * ExerciseDownloader also uses.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

import action.ActionItem
import android.content.Context
import download.DownloadListener
import unnamed.ActionBunch
import unnamed.ActionBunchDownloader
import unnamed.ActionInfoFile
import unnamed.ActionMediaFile
import unnamed.ActionResourceConfig
import unnamed.ActionTextFile
import unnamed.BunchDownloadListener
import unnamed.DownloadedDataChecker

/**
 * Downloads the files (info, text and media in the app's language) of the actions of the sore
 * replacement pools, reporting progress and the end through a DownloadListener.
 */
object SoreActionDownloader {

    @JvmStatic
    fun download(context: Context, actionIds: List<Int>, listener: DownloadListener) {
        // Read once, so every bunch of this call uses the same language.
        val language = ActionResourceConfig.getLanguage(context)
        val bunches = actionIds.map { id ->
            val files: MutableList<DownloadedDataChecker> = ArrayList()
            files.add(ActionInfoFile(id, 0, language))
            files.add(ActionTextFile(id, 0, language))
            // The same three files as ExerciseDownloader.bunchOf builds for an id.
            files.add(ActionMediaFile(id, 0, language, false, true))
            ActionBunch(id, files, 0)
        }
        ActionBunchDownloader.instance.downloadActions(bunches, object : BunchDownloadListener {
            override fun onProgress(successActions: List<ActionBunch>, failedActions: List<ActionBunch>) {
                // Copying into new ArrayLists turns the bunch lists into ActionItem lists, the
                // type the listener takes.
                listener.onDownloadProgress(ArrayList<ActionItem>(successActions), ArrayList<ActionItem>(failedActions))
            }

            override fun onFinished(successActions: List<ActionBunch>, failedActions: List<ActionBunch>) {
                // The end is reported even when failedActions is not empty, so the caller must
                // check that list.
                listener.onAllDownloaded(ArrayList<ActionItem>(successActions), ArrayList<ActionItem>(failedActions))
            }
        })
    }

    /** Stops every running action download. */
    @JvmStatic
    fun clear() {
        ActionBunchDownloader.instance.cancelAll()
    }
}
