package unnamed

import lib.base.core.util.startup.AppInitializer
import java.io.File

/**
 * One downloadable archive of an action in one language: fetched from
 * "<server>/actions/<id>/<kind>/<language>/<version>/<kind>.zip" into the action's folder under
 * ResourcePaths ("<files>/actions/<id>/"), where it is unpacked into data/, which the loaders read.
 */
abstract class ActionResourceFile(
    val actionId: Int,
    version: Int,
    val language: String,
    private val kind: String
) : DownloadedDataChecker(version, version) {

    override fun getFileName(): String = "$kind.zip"

    override fun getUrl(): String = "actions/$actionId/$kind/$language/$version/$fileName"

    override fun getDownloadFile(): File {
        val context = AppInitializer.getContext()
            ?: throw IllegalStateException("AppInitializer has no context yet")
        return File(File(ResourcePaths.basePath(context), "$actionId").apply { mkdirs() }, fileName)
    }
}

/** The action's name, introduction and tips. */
class ActionInfoFile(actionId: Int, version: Int, language: String) :
    ActionResourceFile(actionId, version, language, "info")

/** The action's spoken texts. */
class ActionTextFile(actionId: Int, version: Int, language: String) :
    ActionResourceFile(actionId, version, language, "text")

/**
 * The action's animation and video; alternate asks for the alternative animation, which is used
 * unless the primary one is the default either way.
 */
class ActionMediaFile(
    actionId: Int,
    version: Int,
    language: String,
    val alternate: Boolean,
    val primaryDefault: Boolean
) : ActionResourceFile(actionId, version, language, if (alternate && !primaryDefault) "media_alt" else "media")
