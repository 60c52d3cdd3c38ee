/*
 * Pushes workouts whose end time is later than the last synced end time to Google Fit as sessions,
 * one at a time, in ascending end-time order. Each workout becomes a session carrying one calories
 * data point. The task blocks on a CountDownLatch until InsertResultListener reports that insert,
 * and it saves the workout's end time to FitPrefs after each success. The first failure stops the
 * loop. A non-null callback then gets one of onNoData, onSuccess or onError posted to the main
 * thread, except when an Error is thrown.
 */
package com.cylalor.fit

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class WorkoutSyncTask(private val context: Context, private val callback: SyncCallback?) : Runnable {
    override fun run() {
        try {
            // Workouts ending at or before this time count as already synced. The value advances
            // in memory and in FitPrefs after each successful insert.
            var lastSyncTime = FitPrefs.getLastSyncTime(context)
            // Sorting by end time lets the saved checkpoint move forward in order, so a failure
            // part-way still leaves earlier inserts recorded.
            val allWorkouts = GoogleFitManager.getWorkouts().sortedWith(SessionStartComparator())

            if (allWorkouts.isEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    if (callback != null) callback.onNoData()
                }
                return
            }

            val errorMessage = Ref.ObjectRef<String>()
            errorMessage.element = ""

            var hasData = false
            var success = true
            for (originWorkout in allWorkouts) {
                // Workouts whose end is not after their start are skipped too, and they never
                // count as data.
                if (originWorkout.endTime <= lastSyncTime || originWorkout.endTime <= originWorkout.startTime) {
                    continue
                }
                hasData = true
                // A null or empty name falls back to the app name; the same text is also used as
                // the description.
                val sessionName =
                    if (originWorkout.name.isNullOrEmpty()) context.getString(R.string.app_name) else originWorkout.name
                // A null or empty activity type falls back to calisthenics.
                val type =
                    if (originWorkout.type.isNullOrEmpty()) "calisthenics" else originWorkout.type
                // The session identifier is the end time as a string, for example 5000 becomes
                // "5000". Two workouts with the same end time therefore share an identifier.
                val session = Session.Builder()
                    .setName(sessionName!!)
                    .setDescription(sessionName)
                    .setIdentifier("" + originWorkout.endTime.toString())
                    .setActivity(type!!)
                    .setStartTime(originWorkout.startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(originWorkout.endTime, TimeUnit.MILLISECONDS)
                    .build()
                //数据类型和集合
                val dataSource = DataSource.Builder()
                    .setAppPackageName(context.packageName)
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setType(0)
                    .build()
                // One calories point covers the whole workout interval.
                val dataPoint =
                    DataPoint.builder(dataSource).setField(Field.FIELD_CALORIES, originWorkout.calories.toFloat())
                        .setTimestamp(originWorkout.endTime, TimeUnit.MILLISECONDS)
                        .setTimeInterval(originWorkout.startTime, originWorkout.endTime, TimeUnit.MILLISECONDS)
                        .build()
                val dataSet = DataSet.builder(dataSource).add(dataPoint).build()
                val insertRequest =
                    SessionInsertRequest.Builder().setSession(session).addDataSet(dataSet).build()
                // The account comes from getAccountForExtension with calories write access, not
                // from the last sign-in as in GoogleFitManager.
                val fitnessOptions =
                    FitnessOptions.builder()
                        .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE).build()
                val account =
                    GoogleSignIn.getAccountForExtension(context, fitnessOptions)

                // The latch makes the asynchronous insert synchronous on this background thread.
                // Task listeners run on the main thread by default, so awaiting there would block
                // the listener that releases the latch.
                val latch = CountDownLatch(1)
                val result = Ref.BooleanRef()
                result.element = false
                Fitness.getSessionsClient(context, account)
                    .insertSession(insertRequest)
                    .addOnCompleteListener(InsertResultListener(result, errorMessage, latch))
                // await has no timeout, so the loop waits as long as the insert takes.
                latch.await()
                // On failure the checkpoint is not advanced and the loop stops, leaving this
                // workout and all later ones for the next run.
                if (!result.element) {
                    val logMessage = "$sessionName -- 同步失败 -- $originWorkout"
                    success = false
                    break
                }
                val logMessage = "$sessionName -- 同步成功 -- $originWorkout"
                // Saving after every success means a later failure does not resend workouts that
                // were already inserted.
                lastSyncTime = originWorkout.endTime
                FitPrefs.saveLastSyncTime(context, lastSyncTime)
            }
            // hasData stays false when every workout was skipped, for example when all of them end
            // at or before lastSyncTime.
            if (!hasData) {
                Handler(Looper.getMainLooper()).post {
                    if (callback != null) callback.onNoData()
                }
                return
            }
            // errorMessage holds the failed insert's message, or an empty string if the exception
            // had none.
            if (success) {
                Handler(Looper.getMainLooper()).post {
                    if (callback != null) callback.onSuccess()
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    if (callback != null) callback.onError(errorMessage.element)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions become onError with their message, or an empty string when there is none.
            Handler(Looper.getMainLooper()).post {
                val msg = e.message
                if (callback != null) callback.onError(if (msg == null) "" else msg)
            }
        } catch (e: Error) {
            // An Error is only printed; no callback is posted.
            e.printStackTrace()
        }
    }

}
