/*
 * Handles reminder broadcasts by the suffix of their action. A due or re-shown reminder is checked
 * and then posted through ReminderScheduler, and a tap on "later" schedules a re-show. The two
 * exercise snooze actions either post the snooze notification or schedule it again. For a fresh
 * reminder, ReminderScheduler2 decides whether it was already shown or has no due slot, and its
 * arrival is recorded before posting. Unless an early return fires, the broadcast ends by
 * rescheduling every reminder through ReminderScheduler2 on a background thread.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obrobex.firebase_analytics.AnalyticsLogger;
import com.obrobex.firebase_analytics.AppEvents;

import java.text.SimpleDateFormat;
import java.util.Date;

import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;

import unnamed.AbTestConfig;
import unnamed.ProUtils;
import unnamed.ProgressState;

public class Receiver extends BroadcastReceiver {

    /**
     * Sends the analytics event reminder_success with the reminder type as its only parameter; it
     * is called just before the notification is posted.
     */
    private void logSuccess(Context context, String processType) {
        AnalyticsLogger.logEvent(context, "reminder_success", new String[]{"type"}, new Object[]{processType});
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action cannot match any branch, and returning here also skips the
        // rescheduling at the end.
        if (TextUtils.isEmpty(action)) return;

        // Actions are matched by suffix; the plain reminder suffix and the later_show suffix share
        // this branch and differ only in laterShow.
        if (action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder")
                || action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder.later_show")) {
            boolean laterShow = action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder.later_show");
            // When reminders are turned off, the broadcast is dropped before anything is logged,
            // posted or rescheduled.
            if (ProgressState.getInstance().reminderDisabled) {
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long setTime = intent.getLongExtra("setTime", 0);
            String reminderType = intent.getStringExtra("type");
            Log.e("--reminderType--" + laterShow, "reminder_type=" + reminderType + " reminder_time=" + sdf.format(new Date(setTime)));

            // Only a fresh alarm goes through the arrival and due checks; a later_show re-show
            // skips them and is posted directly.
            if (!laterShow) {
                Log.e("--reminder arrived--", ProUtils.getString(context,"arrived_reminder", "") + "  " + setTime);
                // If ReminderScheduler2 reports this setTime as already arrived, the reminder is
                // dropped without rescheduling.
                if (!ReminderScheduler2.getInstance().isNotArrived(context, setTime)) {
                    // Has Arrived
                    Log.e("--reminder--", "--has show--");
                    return;
                } else if (AbTestConfig.INSTANCE.isReminderAbEnabled(context) && ReminderPref.instance.getReminders2().isEmpty()) {
                    // default reminder without user reminders: no due check
                } else if (!ReminderScheduler2.getInstance().isAnyDue(context, setTime)) {
                    Log.e("--reminder--", "--not available--");
                    return;
                }
                // The arrival is recorded only after the checks pass, so a dropped reminder is
                // never marked as arrived.
                ReminderScheduler2.getInstance().recordArrival(context, setTime);
            }

            com.zj.lib.tts.DebugLog.log(context, "reminder_type " + laterShow + "=" + reminderType + " reminder_time=" + sdf.format(new Date(setTime)));
            AppEvents.logEvent(context, "reminderType", reminderType);
            logSuccess(context, reminderType);
            // laterShow is passed on so that a re-show is not added to the default reminder show
            // count.
            new ReminderScheduler(context).showReminder(laterShow);
        } else if (action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder.later")) {
            // The click events are logged only when the notification attached userSetReminder,
            // which showReminder does only when a tip was picked.
            if (intent.hasExtra("userSetReminder")) {
                boolean userSetReminder = intent.getBooleanExtra("userSetReminder", false);
                String analyticsText = intent.hasExtra("analyticsText") ? intent.getStringExtra("analyticsText") : null;
                AppEvents.logEvent(context, userSetReminder ? "reminder_set_text_click" : "reminder_unset_text_click", analyticsText);
            }
            new ReminderScheduler(context).scheduleLaterReminder();
            AppEvents.logReminderSnooze(context);
        } else if (action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder.exercisesnooze")) {
            // Missing snooze extras default to 0; with reminders disabled nothing is posted, but
            // the rescheduling below still runs.
            if (!ProgressState.getInstance().reminderDisabled) {
                long snoozeLevel = intent.getLongExtra("snooze_level", 0);
                int planDay = intent.getIntExtra("snooze_day", 0);
                int extraProgress = intent.getIntExtra("extra_progress", 0);

                new ReminderScheduler(context).showExerciseSnoozeNotification(snoozeLevel, planDay, extraProgress);
            }
        } else if (action.endsWith("alnono.loseweightappforwomen.womenworkoutathome.reminder.exercisesnooze_later")) {
            // Unlike the branch above, rescheduling a snooze does not check the reminderDisabled
            // flag.
            long snoozeLevel = intent.getLongExtra("snooze_level", 0);
            int planDay = intent.getIntExtra("snooze_day", 0);
            int extraProgress = intent.getIntExtra("extra_progress", 0);

            new ReminderScheduler(context).scheduleExerciseSnooze(snoozeLevel, planDay, extraProgress);
        }

        // goAsync keeps the broadcast alive past onReceive so rescheduleAll can run off the main
        // thread, and finish releases it once that is done. Unmatched non-empty actions also reach
        // this point.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            ReminderScheduler2.getInstance().rescheduleAll(context);
            pendingResult.finish();
        }).start();
    }
}
