package unnamed

import android.content.Context
import java.io.File

/**
 * Where the action resource files live: "actions" under the app's files folder. The action data
 * that ships with the app (assets "actions/<id>/…", plain) is copied there the first time, so the
 * loaders find it like downloaded data; files already there are kept.
 */
object ResourcePaths {
    private const val ASSET_ROOT = "actions"
    private val installedRoots = HashSet<String>()

    @JvmStatic
    @Synchronized
    fun basePath(context: Context): String {
        val root = File(context.filesDir, ASSET_ROOT)
        // Listing the assets is slow, so the shipped files are copied once per folder.
        if (installedRoots.add(root.absolutePath)) installShipped(context, ASSET_ROOT, root)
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
            try {
                target.parentFile?.mkdirs()
                context.assets.open(assetPath).use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        target.mkdirs()
        children.forEach { installShipped(context, "$assetPath/$it", File(target, it)) }
    }
}
