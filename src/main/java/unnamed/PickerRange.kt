package unnamed

/**
 * Inclusive range of values a picker offers, from [min] (also [first]) to [max] (also [last]).
 */
class PickerRange(val min: Double, val max: Double) {

    constructor(min: Int, max: Int) : this(min.toDouble(), max.toDouble())

    val first: Double
        get() = min

    val last: Double
        get() = max
}
