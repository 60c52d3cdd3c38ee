package unnamed

/**
 * Array lookups used by the pickers, over the Kotlin standard library.
 */
object CollectionUtils {

    /** Index of the first element equal to [value], or -1. */
    @JvmStatic
    fun <T> indexOf(array: Array<out T>, value: T): Int = array.indexOf(value)

    /** Index of the first element equal to [value], or -1. */
    @JvmStatic
    fun <T> indexOfValue(array: Array<out T>, value: T): Int = array.indexOf(value)

    @JvmStatic
    fun <T> firstOrNull(array: Array<out T>): T? = array.firstOrNull()

    @JvmStatic
    fun <T> lastOrNull(array: Array<out T>): T? = array.lastOrNull()

    /** First element; the array must not be empty. */
    @JvmStatic
    fun <T> firstValue(array: Array<out T>): T = array.first()

    /** Last element; the array must not be empty. */
    @JvmStatic
    fun <T> lastValue(array: Array<out T>): T = array.last()
}
