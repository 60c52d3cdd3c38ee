package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

import android.content.Context
import unnamed.ActionBunch
import unnamed.ActionBunchDownloader
import unnamed.ActionInfoFile
import unnamed.ActionMediaFile
import unnamed.ActionResourceConfig
import unnamed.ActionTextFile
import unnamed.BunchDownloadListener
import unnamed.DownloadedDataChecker

/**
 * Downloads the files (info, text and media in the app's language) of the exercises a sore
 * replacement plan puts in, reporting each step and the end to the listener.
 */
object ExerciseDownloader {

    /** The files of one exercise; isComplete tells whether all of them are already on disk. */
    @JvmStatic
    fun bunchOf(context: Context, actionId: Int): ActionBunch {
        val language = ActionResourceConfig.getLanguage(context)
        val files: MutableList<DownloadedDataChecker> = ArrayList()
        files.add(ActionInfoFile(actionId, 0, language))
        files.add(ActionTextFile(actionId, 0, language))
        files.add(ActionMediaFile(actionId, 0, language, false, true))
        return ActionBunch(actionId, files, 0)
    }

    @JvmStatic
    fun download(context: Context, actionIds: List<Int>, listener: BunchDownloadListener) {
        val bunches = actionIds.map { bunchOf(context, it) }
        ActionBunchDownloader.instance.downloadActions(bunches, listener)
    }
}
