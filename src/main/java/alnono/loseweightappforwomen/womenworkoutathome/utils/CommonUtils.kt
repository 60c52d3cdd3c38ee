/*
 * Shared helpers for screens and preferences. They run the rate prompt and log its outcome to
 * analytics. They format second counts, compare timestamps by local calendar day, style views and
 * toggle full-screen. They start LWActionIntroActivity with an IntroParams list and an index. They
 * also reset stored workout progress across several preference stores in a fixed order.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity
import java.text.DecimalFormat
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import unnamed.AdConfig
import unnamed.DensityUtils
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.ProUtils
import unnamed.ProgressState
import unnamed.RateDialogHelper
import unnamed.RateListener
import unnamed.WorkoutPrefs

object CommonUtils {

    /**
     * Returns whether RateManager showed the prompt, and returns false without trying when
     * AdConfig.canShowRate refuses. Positive and negative ratings both call markRated(10), but
     * only a negative rating opens the feedback dialog.
     */
    fun showRateDialog(activity: AppCompatActivity): Boolean {
        var isShowedRate = false
        if (AdConfig.canShowRate(activity)) {
            val rateDialogHelper = unnamed.RateDialogHelper(activity)
            val showRateDialog = RateManager().tryShowRate(activity, object : RateListener {
                override fun onRateShown() {
                }

                override fun onRateEvent(event: String, module: String, action: String) {
                    AppEvents.logEvent(activity, event, "$module/$action")
                }

                override fun onRateDismissed() {

                }

                override fun onPositiveRate(stars: Int) {
                    AppEvents.logEvent(activity, "rate_done", "")
                    AnalyticsLogger.logEvent(activity, "star_5", arrayOf(), arrayOf())
                    rateDialogHelper.markRated(10)
                }

                override fun onNegativeRate(stars: Int) {
                    rateDialogHelper.markRated(10)
                    FeedbackDialog.showFeedbackDialog(activity)
                    AppEvents.logEvent(activity, "rate_done", "")
                    AppEvents.logEvent(activity, "Rate", "ManualFeedback")
                }

                override fun onRateError(e: Throwable) {

                }
            })
            isShowedRate = showRateDialog
        }

        return isShowedRate
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 10dp at density 1.75 gives 17.5 + 0.5 = 18.
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * The process-wide default locale is set to US only while the DecimalFormats are built, then
     * restored, so the digits are ASCII. Minutes are not capped: 125 gives "02:05" and 3725 gives
     * "62:05".
     */
    fun formatMinutesSeconds(duration: Int): String {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        val m = DecimalFormat("00").format(duration / 60.toLong())
        val s = DecimalFormat("00").format(duration % 60.toLong())
        Locale.setDefault(locale)
        return "$m:$s"
    }

    /**
     * For 3725, hours 01, minutes 125/60 = 02 and seconds 05 give "01:02:05". Below 3600 the hour
     * part is dropped, so 59 gives "00:59".
     */
    @JvmStatic
    fun formatDuration(duration: Int): String {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        val h = DecimalFormat("00").format(duration / 3600.toLong())
        val m = DecimalFormat("00").format((duration % 3600) / 60.toLong())
        val s = DecimalFormat("00").format(duration % 3600 % 60.toLong())
        Locale.setDefault(locale)
        return if (duration >= 3600) {
            "$h:$m:$s"
        } else {
            "$m:$s"
        }
    }


    @JvmStatic
    fun randomInt(range: Int): Int {
        return Random().nextInt(range)
    }

    @JvmStatic
    fun isSameDay(dayA: Long, dayB: Long): Boolean {
        val diff = dayA - dayB
        if (diff < TimeUnit.DAYS.toMillis(1) && diff > -TimeUnit.DAYS.toMillis(1)) {
            val localDayA = getLocalEpochDay(dayA)
            val localDayB = getLocalEpochDay(dayB)
            return localDayA == localDayB
        }
        return false
    }

    private fun getLocalEpochDay(time: Long): Long {
        // Uses the zone offset in force at that instant, daylight saving included, before the
        // integer division by milliseconds per day.
        return (time + TimeZone.getDefault().getOffset(time)) / TimeUnit.DAYS.toMillis(1)
    }

    /**
     * A null view is ignored. Null or empty text is shown as "".
     */
    @JvmStatic
    fun setTextOrEmpty(textView: android.widget.TextView?, text: String?) {
        if (textView == null) {
            return
        }
        if (TextUtils.isEmpty(text)) {
            textView.text = ""
        } else {
            textView.text = text
        }
    }

    @JvmStatic
    fun showSnackbar(view: View, text: String?, duration: Int) {
        // A null text throws NullPointerException here. Any failure while adding the leading icon
        // with 12dp padding is only printed, and the snackbar is still shown.
        val snackbar: Snackbar = Snackbar.make(view, text!!, duration)
        try {
            val v = snackbar.view
            val tv = v.findViewById<TextView>(R.id.snackbar_text)
            tv.compoundDrawablePadding = DensityUtils.dpToPx(view.context, 12f)
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_check_next,
                0,
                0,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        snackbar.show()
    }

    /**
     * Runs in order: zero the four keys, stamp the same keys with the current time, rewrite the
     * exercise progress, clear ProgressState's cache and finally call WorkoutPrefs.reset.
     */
    fun resetWorkoutProgress(context: Context) {
        val key1 = WorkoutPrefs.getKey(0, 1)
        val key2 = WorkoutPrefs.getKey(0, 2)
        val key3 = WorkoutPrefs.getKey(0, 3)
        val key4 = WorkoutPrefs.getKey(0, 4)

        // 将四个key的值清零
        ProUtils.edit(context, ResetProgressCallback(key1, key2, key3, key4), true)

        // 为四个key写入当前时间
        val preferences = AppPrefs.preferences!!
        val editor = preferences.edit()
        editor.putLong(key1, System.currentTimeMillis())
        editor.putLong(key2, System.currentTimeMillis())
        editor.putLong(key3, System.currentTimeMillis())
        editor.putLong(key4, System.currentTimeMillis())
        editor.apply()

        //清空动作的进度
        val exerciseProgressPref = ExerciseProgressPref.INSTANCE
        val exerciseProgressList = exerciseProgressPref.getProgressList()
        // Every entry gets the same timestamp, taken once before the loop.
        val time = System.currentTimeMillis()
        for (exerciseProgressVo in exerciseProgressList) {
            exerciseProgressVo.progress = 0
            exerciseProgressVo.modifyTime = time
        }
        // commitBulkEdit is reached only when the assignment succeeds. A failure cancels the bulk
        // edit and rethrows, so the caller sees the exception.
        exerciseProgressPref.beginBulkEdit()
        try {
            exerciseProgressPref.progressList = exerciseProgressList
        } catch (e: Exception) {
            exerciseProgressPref.cancelBulkEdit()
            throw e
        }
        exerciseProgressPref.commitBulkEdit()
        ProgressState.getInstance().cache.clear()
        WorkoutPrefs.reset(context)
    }

    @JvmStatic
    fun launchActionIntro(
        activity: Activity?,
        exploreWorkout: ExploreWorkout?,
        enterType: Int,
        source: String
    ): Boolean {
        if (exploreWorkout == null || activity == null) {
            return false
        }

        val launchParam = IntroParams()
        launchParam.items.add(exploreWorkout)

        LWActionIntroActivity.launcher.launch(activity, 0, launchParam, enterType, source)

        return true
    }

    /**
     * 从列表开始ActionIntro
     */
    @JvmStatic
    fun startActionIntroFromList(
        activity: Activity?,
        index: Int,
        workoutListData: IntroParams,
        enterType: Int,
        source: String
    ): Boolean {
        // An index outside items is caught and treated like a null entry. Both cases return false.
        val workoutData = try {
            workoutListData.items[index]
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        return if (workoutData == null) {
            false
        } else {
            // Throws NullPointerException if activity is null while the indexed entry exists.
            LWActionIntroActivity.launcher.launch(activity!!, index, workoutListData, enterType, source)
            true
        }
    }

    @JvmStatic
    fun startActionIntroFromItem(
        activity: Activity?,
        exploreWorkout: ExploreWorkout?,
        enterType: Int,
        source: String
    ): Boolean {
        // Same null checks as launchActionIntro, but the launch goes through
        // startActionIntroFromList with index 0.
        if (activity == null || exploreWorkout == null) {
            return false
        }

        val launchParam = IntroParams()
        launchParam.items.add(exploreWorkout)
        return startActionIntroFromList(activity, 0, launchParam, enterType, source)
    }

    @JvmStatic
    fun setFullScreen(activity: Activity, isFullscreen: Boolean) {
        // Only FLAG_FULLSCREEN is set or cleared, and every other window flag is kept. Assigning
        // the attributes back to the window is what applies the change. Exceptions are printed and
        // swallowed.
        try {
            if (!isFullscreen) {
                // 非全屏
                val attrs = activity.window.attributes
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                activity.window.attributes = attrs
            } else {
                // 全屏
                val attrs = activity.window.attributes
                attrs.flags = (attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN)
                activity.window.attributes = attrs
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * ProUtils.edit hands this callback an editor, and it writes int 0 under each of the four
     * keys.
     */
    private class ResetProgressCallback(
        private val key1: String?,
        private val key2: String?,
        private val key3: String?,
        private val key4: String?
    ) : ProUtils.EditorCallback {
        override fun edit(editor: SharedPreferences.Editor) {
            editor.putInt(key1, 0)
            editor.putInt(key2, 0)
            editor.putInt(key3, 0)
            editor.putInt(key4, 0)
        }
    }
}
