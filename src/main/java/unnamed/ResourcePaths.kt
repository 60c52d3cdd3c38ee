package unnamed

import android.content.Context
import java.io.File

/**
 * Where the action resource files live: "actions" under the app's files folder. The action data
 * that ships with the app (assets "actions/<id>/…", plain) is copied there the first time into
 * "<id>/data/", where a downloaded archive is unpacked, so the loaders and the download check find
 * it like downloaded data; files already there are kept.
 */
object ResourcePaths {
    private const val ASSET_ROOT = "actions"
    private val installedRoots = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun basePath(context: Context): String {
        val root = File(context.filesDir, ASSET_ROOT)
        // Listing the assets is slow, so the shipped files are copied once per folder.
        // An entry is an action's folder ("16") or, where the asset list is flat, a file in it
        // ("16/info/en"); either goes under the action's data/.
        if (installedRoots.add(root.absolutePath)) context.assets.list(ASSET_ROOT)?.forEach {
            val id = it.substringBefore('/')
            installShipped(context, "$ASSET_ROOT/$it", File(root, "$id/data" + it.removePrefix(id)))
        }
        return root.absolutePath
    }

    private fun installShipped(context: Context, assetPath: String, target: File) {
        val children = try {
            context.assets.list(assetPath) ?: emptyArray()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyArray()
        }
        if (children.isEmpty()) {
            // A file (an asset folder always lists its entries).
            if (target.exists()) return
            val temp = File(target.path + ".tmp")
            try {
                target.parentFile?.mkdirs()
                context.assets.open(assetPath).use { input ->
                    temp.outputStream().use { output -> input.copyTo(output) }
                }
                if (!temp.renameTo(target)) temp.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                temp.delete()
            }
            return
        }
        target.mkdirs()
        children.forEach { installShipped(context, "$assetPath/$it", File(target, it)) }
    }
}
