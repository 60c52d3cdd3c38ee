package lib.workout.weight.data

/** One weight record: the day (ms) and the weight in kg. */
data class WeightRecord(val date: Long, val weight: Double)
