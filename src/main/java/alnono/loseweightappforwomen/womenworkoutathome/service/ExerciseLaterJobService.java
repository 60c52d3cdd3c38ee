/*
 * Turns a scheduled job into a broadcast to Receiver. When the job runs, the extras stored with it
 * (time, action and snooze state) are copied onto an Intent whose id is the job id and whose type
 * is "JOB", and all the work ends inside onStartJob.
 */
package alnono.loseweightappforwomen.womenworkoutathome.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.Receiver;

@TargetApi(21)
public class ExerciseLaterJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("-job-", "-job success-" + params.getJobId());
        try {
            PersistableBundle bundle = params.getExtras();
            if (bundle != null) {
                long setTime = bundle.getLong("setTime");
                String action = bundle.getString("action");
                // snooze_level is read as a long and snooze_day as an int, and both are put back
                // with those same types, so the receiver must read them with matching getters.
                // Missing keys give 0, and a missing action gives null.
                long snoozeLevel = bundle.getLong("snooze_level");
                int snoozeDay = bundle.getInt("snooze_day");
                Intent intent = new Intent(this, Receiver.class);
                intent.setAction(action);
                intent.putExtra("id", params.getJobId());
                intent.putExtra("setTime", setTime);
                intent.putExtra("type", "JOB");
                intent.putExtra("snooze_level", snoozeLevel);
                intent.putExtra("snooze_day", snoozeDay);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false tells the scheduler the work is already done, so jobFinished is never needed; an
        // exception caught above still ends the job this way.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the scheduler not to reschedule a job that is stopped early.
        return false;
    }
}
