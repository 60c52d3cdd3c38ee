/*
 * Schedules and cancels JobScheduler jobs that run the given component close to a target
 * wall-clock time. A job is identified by its id, so scheduling again with the same id replaces
 * the earlier job, and cancelJob removes it by that id.
 */
package com.zaldadex.workout.waterplan.reminder

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle

object JobScheduling {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun cancelJob(context: Context?, id: Int) {
        context ?: return
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.cancel(id)
        val message = "Cancel job:${id}"
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun scheduleJob(context: Context?, time: Long, id: Int, cn: ComponentName?) {
        context ?: return
        cn ?: return
        val builder = JobInfo.Builder(id, cn)
        // The delay is the target time minus now; for example, a time 60_000 ms ahead gives a
        // minimum latency of 60_000 ms and a deadline of 90_000 ms. A time already past gives a
        // negative delay.
        val deviation = time - System.currentTimeMillis()
        builder.setMinimumLatency(deviation)
        builder.setOverrideDeadline(deviation + 30_000)
        val persistableBundle = PersistableBundle()
        // The target time travels with the job in its extras under extra_trigger_time.
        persistableBundle.putLong("extra_trigger_time", time)
        builder.setExtras(persistableBundle)
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        try {
            jobScheduler.schedule(builder.build())
        } catch (ignored: Exception) {}
        val message = "Schedule job:${id}"
    }

}
