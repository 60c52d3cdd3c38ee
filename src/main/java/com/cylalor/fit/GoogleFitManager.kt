/*
 * Bridges the app and Google Fit by reading and writing single height or weight values through the
 * Fit history client and by pushing workouts as Fit sessions. The height and weight sync methods
 * read the current Fit value first. In that callback they either write the app's value to Fit
 * through insertHeight or insertWeight, or hand the Fit value back through the sync listener,
 * depending on which timestamp is later. Workout sync goes through syncWorkoutsIfPermitted, which
 * checks preferences and Play services before starting a WorkoutSyncTask on its own thread.
 * Workouts and fitness options come from a DataFetcher that setDataFetcher must supply first, and
 * results and failures are reported to analytics through AppEvents.
 */
package com.cylalor.fit

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.obrobex.firebase_analytics.AppEvents
import unnamed.AppConfig
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object GoogleFitManager {

    /**
     * Supplies workouts, fitness options and the fetch flag. It stays null until setDataFetcher is
     * called, and every reader below falls back to a default while it is null.
     */
    private var dataFetcher: DataFetcher? = null

    @JvmStatic
    fun getWorkouts(): List<WorkoutInfo> {
        // With no fetcher this returns an empty list, so WorkoutSyncTask then reports onNoData.
        return dataFetcher?.getWorkouts() ?: ArrayList()
    }

    @JvmStatic
    fun getFitOptions(): FitnessOptions? {
        // Null when no fetcher has been set.
        return dataFetcher?.getFitnessOptions()
    }

    @JvmStatic
    fun setDataFetcher(dataFetcher: DataFetcher) {
        this.dataFetcher = dataFetcher
    }

    @JvmStatic
    fun canFetchWorkouts(): Boolean {
        // Defaults to true when no fetcher is set; WorkoutSyncCallback uses this flag to decide
        // whether to show the success toast.
        return dataFetcher?.canFetchWorkouts() ?: true
    }

    @JvmStatic
    fun syncWorkouts(context: Activity) {
        // Passes no listener, so the outcome only reaches analytics and, on success, the toast.
        syncWorkoutsIfPermitted(context, null)
    }

    /**
     * Reads Fit first, then decides in the callback. Equal heights end the sync, an app record
     * with a strictly later time is written to Fit, and otherwise a positive Fit height goes to
     * the listener. Example: app 170 at t=2000 against Fit 176 at t=1000 writes 170 to Fit; with
     * equal times the Fit value wins.
     */
    @JvmStatic
    fun syncHeight(context: Context, appHeightInfo: HeightInfo, syncListener: HeightSyncListener) {
        readHeight(context, object : HeightCallback {
            override fun onResult(heightInfo: HeightInfo) {
                if (appHeightInfo.height == heightInfo.height) {
                    val logMessage = "app和GoogleFit的身高数据相等，无需同步，${appHeightInfo.toString()}"
                    return
                }
                if (appHeightInfo.time > heightInfo.time) {
                    val logMessage = "将app的身高数据写入GoogleFit，${appHeightInfo.toString()}"
                    insertHeight(context, appHeightInfo.height, appHeightInfo.time, syncListener)
                } else if (heightInfo.height > 0) {
                    // Reached when the Fit time is equal or later; a Fit height of zero or below
                    // is never passed on.
                    val logMessage = "将GoogleFit的身高数据传给app，${heightInfo}"
                    syncListener.onHeightFromFit(heightInfo)
                }
            }
        })
    }

    /**
     * Same decision as syncHeight, applied to weight in kilograms; the equality check is an exact
     * Float comparison.
     */
    @JvmStatic
    fun syncWeight(context: Context, appWeightInfo: WeightInfo, syncListener: WeightSyncListener) {
        readWeight(context, object : WeightCallback {
            override fun onResult(weightInfo: WeightInfo) {
                if (appWeightInfo.weight == weightInfo.weight) {
                    val logMessage = "app和GoogleFit的体重数据相等，无需同步，${appWeightInfo.toString()}"
                    return
                }
                if (appWeightInfo.time > weightInfo.time) {
                    val logMessage = "将app的体重数据写入GoogleFit，${appWeightInfo.toString()}"
                    insertWeight(context, appWeightInfo.weight, appWeightInfo.time, syncListener)
                } else if (weightInfo.weight > 0) {
                    val logMessage = "将GoogleFit的体重数据传给app，${weightInfo}"
                    syncListener.onWeightFromFit(weightInfo)
                }
            }
        })
    }

    /**
     * Starts a new thread for each call because WorkoutSyncTask blocks on a CountDownLatch while
     * each Fit insert completes. The task posts its callback back to the main looper.
     */
    fun startWorkoutSync(context: Context, callback: SyncCallback? = null) {
        Thread(WorkoutSyncTask(context, callback)).start()
    }

    /**
     * Builds a one-point data set attributed to this app's package. Any type other than
     * TYPE_WEIGHT gets FIELD_HEIGHT. data must be a Float or the cast throws, which the try blocks
     * in insertHeight and insertWeight catch.
     */
    private fun buildDataSet(
        context: Context,
        type: DataType,
        data: Any?,
        startTime: Long,
        endTime: Long
    ): DataSet {
        val dataSource = DataSource.Builder()
            .setAppPackageName(context)
            .setDataType(type)
            .setType(0)
            .build()
        val valueField = if (type == DataType.TYPE_WEIGHT) Field.FIELD_WEIGHT else Field.FIELD_HEIGHT
        val dataPoint = DataPoint.builder(dataSource)
            .setField(valueField, data as Float)
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .build()

        return DataSet.builder(dataSource)
            .add(dataPoint)
            .build()
    }

    /**
     * Answers through callback, if one is given: with the read value on success, or with an empty
     * HeightInfo() when no account is signed in, the read fails, or the result holds no data
     * point.
     */
    @JvmStatic
    fun readHeight(context: Context, callback: HeightCallback?) {
        val account =
            GoogleSignIn.getLastSignedInAccount(
                context
            )
        if (account == null) {
            Log.e("GoogleFitDataManager", "当前未连接GoogleFit")
            callback?.onResult(HeightInfo())
            return
        }
        // endTime is simply the current time in milliseconds.
        val cal: Calendar = Calendar.getInstance()
        val now = Date()
        cal.time = now
        val endTime = cal.timeInMillis

        AppEvents.logEvent(context, "Get height from fit", "start")

        // The range runs from 1 ms after the epoch to now, with a limit of one, so at most one
        // data point comes back.
        Fitness.getHistoryClient(context, account)
            .readData(
                DataReadRequest.Builder()
                    .read(DataType.TYPE_HEIGHT)
                    .setTimeRange(1L, endTime, TimeUnit.MILLISECONDS)
                    .setLimit(1)
                    .build()
            )
            .addOnSuccessListener(object : OnSuccessListener<com.google.android.gms.fitness.result.DataReadResponse> {
                override fun onSuccess(dataReadResult: com.google.android.gms.fitness.result.DataReadResponse) {
                        try {
                            // An empty result makes dataPoints[0] throw, and the catch turns that
                            // into an empty HeightInfo.
                            val dataSet = dataReadResult.getDataSet(DataType.TYPE_HEIGHT)
                            val height =
                                (dataSet.dataPoints[0] as DataPoint).getValue(dataSet.dataType.fields[0])
                                    .asFloat()
                            val timeMills =
                                (dataSet.dataPoints[0] as DataPoint).getTimestamp(
                                    TimeUnit.MILLISECONDS
                                )
                            val logMessage =
                                "get data -> height = ${height} m (${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppConfig.getLocale())
                                    .format(Date(timeMills))})"
                            AppEvents.logEvent(context, "Get height from fit", "success")
                            // Fit stores metres and the app uses an Int: 1.759 m becomes 176
                            // (rounded to the nearest centimetre).
                            callback?.onResult(HeightInfo(Math.round(height * 100), timeMills))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppEvents.logEvent(context, "Get height from fit", "error, ${e.message}")
                            callback?.onResult(HeightInfo())
                        }
                }
            }).addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    Log.e("GoogleFitDataManager", "error", exception)
                    AppEvents.logEvent(context, "Get height from fit", "error, ${exception.message}")
                    callback?.onResult(HeightInfo())
                }
            })
    }

    /**
     * Mirrors readHeight for weight; the Fit value is already in kilograms and passes through
     * unconverted.
     */
    @JvmStatic
    fun readWeight(context: Context, callback: WeightCallback?) {
        val account =
            GoogleSignIn.getLastSignedInAccount(
                context
            )
        if (account == null) {
            Log.e("GoogleFitDataManager", "当前未连接GoogleFit")
            callback?.onResult(WeightInfo())
            return
        }
        val cal: Calendar = Calendar.getInstance()
        val now = Date()
        cal.time = now
        val endTime = cal.timeInMillis

        AppEvents.logEvent(context, "Get weight from fit", "start")

        Fitness.getHistoryClient(context, account)
            .readData(
                DataReadRequest.Builder()
                    .read(DataType.TYPE_WEIGHT)
                    .setTimeRange(1L, endTime, TimeUnit.MILLISECONDS)
                    .setLimit(1)
                    .build()
            )
            .addOnSuccessListener(object : OnSuccessListener<com.google.android.gms.fitness.result.DataReadResponse> {
                override fun onSuccess(dataReadResult: com.google.android.gms.fitness.result.DataReadResponse) {
                    try {
                        val dataSet = dataReadResult.getDataSet(DataType.TYPE_WEIGHT)
                        val weight =
                            (dataSet.dataPoints[0] as DataPoint).getValue(dataSet.dataType.fields[0])
                                .asFloat()
                        val timeMills =
                            (dataSet.dataPoints[0] as DataPoint).getTimestamp(
                                TimeUnit.MILLISECONDS
                            )
                        val logMessage =
                            "get data -> weight = ${weight} kg (${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppConfig.getLocale())
                                .format(Date(timeMills))})"
                        AppEvents.logEvent(context, "Get weight from fit", "success")
                        callback?.onResult(WeightInfo(weight, timeMills))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppEvents.logEvent(context, "Get weight from fit", "error, ${e.message}")
                        callback?.onResult(WeightInfo())
                    }
                }
            }).addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    Log.e("GoogleFitDataManager", "error", exception)
                    AppEvents.logEvent(context, "Get weight from fit", "error, ${exception.message}")
                    callback?.onResult(WeightInfo())
                }
            })
    }

    /**
     * Writes one height point whose start and end are both time. If no account is signed in it
     * returns without calling listener. Height is held in centimetres and divided by 100 for Fit,
     * so 176 becomes 1.76 m. listener only hears onInserted on success; failures are only logged.
     */
    fun insertHeight(context: Context, height: Int, time: Long, listener: HeightSyncListener?) {
        val account =
            GoogleSignIn.getLastSignedInAccount(
                context
            )
        if (account == null) {
            return
        } else {
            // The catch covers only errors thrown while building or submitting the request;
            // asynchronous failures go to HeightInsertFailureListener.
            try {
                AppEvents.logEvent(context, "Insert height to fit", "start")

                val dataSet = buildDataSet(context, DataType.TYPE_HEIGHT, height / 100f, time, time)

                Fitness.getHistoryClient(context, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(
                        HeightInsertSuccessListener(
                            height,
                            time,
                            context,
                            listener
                        )
                    )
                    .addOnFailureListener(HeightInsertFailureListener(context))
            } catch (e: Exception) {
                Log.e("GoogleFitDataManager", "error", e)
                AppEvents.logEvent(context, "Insert height to fit", "error, ${e.message}")
            }
        }
    }

    /**
     * Same as insertHeight but for weight, which is stored unchanged in kilograms.
     */
    fun insertWeight(context: Context, weight: Float, time: Long, listener: WeightSyncListener?) {
        val account =
            GoogleSignIn.getLastSignedInAccount(
                context
            )
        if (account == null) {
            return
        } else {
            try {
                AppEvents.logEvent(context, "Insert weight to fit", "start")

                val dataSet = buildDataSet(context, DataType.TYPE_WEIGHT, weight, time, time)
                Fitness.getHistoryClient(context, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(
                        WeightInsertSuccessListener(
                            weight,
                            time,
                            context,
                            listener
                        )
                    )
                    .addOnFailureListener(WeightInsertFailureListener(context))
            } catch (e: Exception) {
                Log.e("GoogleFitDataManager", "error", e)
                AppEvents.logEvent(context, "Insert weight to fit", "error, ${e.message}")
            }
        }
    }

    /**
     * Starts a workout sync only when Fit is enabled in FitPrefs, Google Play services report
     * SUCCESS, and FitPrefs allows syncing. In every other case nothing happens and listener is
     * not called.
     */
    fun syncWorkoutsIfPermitted(context: Context, listener: WorkoutSyncListener?) {
        try {
            if (!FitPrefs.isFitEnabled(context)) {
                // do nothing
            } else if (com.google.android.gms.common.GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) != com.google.android.gms.common.ConnectionResult.SUCCESS
            ) {
                //do nothing
            } else if (FitPrefs.isSyncAllowed(context)) {
                startWorkoutSync(context, WorkoutSyncCallback(listener, context))
            }
        } catch (e: Exception) {
            // Both Exception and Error are caught and only printed, so these failures never reach
            // listener.
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }
}
