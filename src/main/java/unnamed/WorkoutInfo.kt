package unnamed

/**
 * A workout's cover as the daily lists show it: a drawable resource ("res:<id>") or an image path
 * (asset or file); an empty path shows no image.
 */
class WorkoutInfo(private val path: String) {

    constructor(resourceId: Int) : this("res:$resourceId")

    fun isResource(): Boolean = path.startsWith("res:")

    fun resourceId(): Int = if (isResource()) path.substring(4).toInt() else 0

    fun path(): String = path
}

/** The name the daily lists' adapters give WorkoutInfo. */
typealias WorkoutCover = WorkoutInfo
