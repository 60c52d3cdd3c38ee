/*
 * JobService that, each time the scheduled job runs, asks DrinkModelCenter's reminder manager to
 * check for missed reminders.
 */
package com.zaldadex.workout.waterplan.reminder

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import com.zaldadex.workout.waterplan.DrinkModelCenter
import unnamed.Logger

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class DrinkJobService : JobService() {

    override fun onStartJob(p: JobParameters?): Boolean {
        Logger.tag("DrinkJob").log("check reminder")
        val context = applicationContext
        DrinkModelCenter.getInstance(context).reminderManager.checkLostReminder()
        // Returning false tells JobScheduler the work finished on this thread, so jobFinished is
        // never called.
        return false
    }

    override fun onStopJob(p: JobParameters?): Boolean {
        // false means a stopped job is not rescheduled.
        return false
    }

}
