package unnamed

import java.io.File

object FileUtils {
    /** The file's name without its extension: "en" for "en", "pt_BR" for "pt_BR.json". */
    @JvmStatic
    fun getFileName(file: File): String {
        val name = file.name
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) else name
    }
}
