package com.cylalor.fit

/** Result of reading the newest height from Google Fit; an empty HeightInfo when there is none. */
interface HeightCallback {
    fun onResult(heightInfo: HeightInfo)
}

/** Result of reading the newest weight from Google Fit; an empty WeightInfo when there is none. */
interface WeightCallback {
    fun onResult(weightInfo: WeightInfo)
}

/** Outcome of syncHeight: Fit's newer height for the app, or the app's height written to Fit. */
interface HeightSyncListener {
    fun onHeightFromFit(heightInfo: HeightInfo)

    fun onInserted()
}

/** Outcome of syncWeight: Fit's newer weight for the app, or the app's weight written to Fit. */
interface WeightSyncListener {
    fun onWeightFromFit(weightInfo: WeightInfo)

    fun onInserted()
}

/** Outcome of one WorkoutSyncTask run, delivered on the main thread. */
interface SyncCallback {
    fun onNoData()

    fun onSuccess()

    fun onError(msg: String)
}

/** What the caller of syncWorkoutsIfPermitted hears: nothing new to write, or workouts written. */
interface WorkoutSyncListener {
    fun onNothingToSync()

    fun onSynced()
}

/** The app side of the Fit sync: its finished workouts and the Fit data types it writes. */
interface DataFetcher {
    fun getWorkouts(): List<WorkoutInfo>

    fun getFitnessOptions(): com.google.android.gms.fitness.FitnessOptions?

    fun canFetchWorkouts(): Boolean
}

/** One finished workout as written to Fit as a session with its calories. */
data class WorkoutInfo(
    val name: String?,
    val type: String?,
    val startTime: Long,
    val endTime: Long,
    val calories: Double
)
