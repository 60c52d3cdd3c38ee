package unnamed

import java.io.File

/**
 * One resource file (or folder) of an action: where it lives under the action resource root
 * (basePath/actionId/data/fileName: the action's unpacked archives) and whether it is there. The
 * action loaders read these files.
 */
abstract class DownloadResource(val actionId: Int, val version: Int, val basePath: String) {
    abstract val fileName: String

    /** The resource's place on disk. */
    open val file: File
        get() = File(File(basePath, "$actionId/data"), fileName)

    open val isComplete: Boolean
        get() = file.exists()
}

/** The action's attributes (id, unit, level, calories …) as a JSON object in the file "attrs". */
class AttrsResource(actionId: Int, version: Int, basePath: String) : DownloadResource(actionId, version, basePath) {
    override val fileName: String = "attrs"
}

/** The folder "info" with one JSON file per language (name, introduce, tips), e.g. "en", "pt_BR". */
class InfoResource(actionId: Int, version: Int, basePath: String) : DownloadResource(actionId, version, basePath) {
    override val fileName: String = "info"
}

/**
 * The action's animation. usePrimary picks the primary animation ("lottie/primary.json") or the
 * alternative one ("lottie/alt.json"): the alternative is used when alternate is set, unless the
 * primary is the default either way.
 */
class LottieResource(
    actionId: Int,
    version: Int,
    basePath: String,
    val alternate: Boolean,
    val primaryDefault: Boolean = true
) : DownloadResource(actionId, version, basePath) {
    val usePrimary: Boolean = !alternate || primaryDefault

    override val fileName: String = "lottie" + File.separator + (if (usePrimary) "primary.json" else "alt.json")
}

/**
 * An action with its resource files. id is the action id; needsDownload says the action's data
 * comes from resource files (it has resources), and isComplete that all of them are on disk.
 */
class DownloadAction(val actionId: Int, val resources: List<DownloadResource>, val version: Int) {
    val id: Int
        get() = actionId

    val needsDownload: Boolean
        get() = resources.isNotEmpty()

    val isComplete: Boolean
        get() = resources.all { it.isComplete }
}
