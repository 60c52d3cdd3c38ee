/*
 * Forwards a fired reminder job to Receiver as a broadcast carrying the job id, the stored time
 * and action, and type "JOB". All of this runs synchronously in onStartJob.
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
public class ReminderJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("-job-", "-job success-" + params.getJobId());
        try {
            PersistableBundle bundle = params.getExtras();
            if (bundle != null) {
                // A missing setTime reads as 0 and a missing action as null rather than failing.
                long setTime = bundle.getLong("setTime");
                String action = bundle.getString("action");
                Intent intent = new Intent(this, Receiver.class);
                intent.setAction(action);
                intent.putExtra("id", params.getJobId());
                intent.putExtra("setTime", setTime);
                intent.putExtra("type", "JOB");
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the job finished at once, even after a caught exception.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false here means a job stopped early is not rescheduled.
        return false;
    }
}
