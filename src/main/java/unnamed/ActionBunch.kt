package unnamed

/**
 * The files of one action to download together (its info, text and media archives). It is
 * complete once every file has been downloaded and unpacked.
 */
class ActionBunch(val actionId: Int, val resources: List<DownloadedDataChecker>, val version: Int) {
    val isComplete: Boolean
        get() = resources.all { it.hasExtractedData() }
}
