/*
 * Turns the stored reminder list into pending wake-ups and tracks which ones arrived today.
 * rescheduleAll cancels everything and then runs scheduleAllAlarms. That method computes each
 * enabled reminder's next trigger, today or tomorrow, depending on its weekday flags. It adds a
 * fallback at 20:00 when no reminders exist. setAlarmOrJob registers each trigger as an exact
 * AlarmManager broadcast to Receiver, a JobScheduler job, or both, depending on ProgressState
 * flags. Request codes and job IDs are 2048 plus the reminder's list index, which is how
 * cancelAllAlarms finds them again. Arrival times for the current day are kept in ReminderPref by
 * recordArrival and checked by isNotArrived.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.service.ReminderJobService;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserStats;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderComparator;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;

import org.json.JSONArray;

import unnamed.AbTestConfig;
import unnamed.Logger;
import unnamed.ProUtils;
import unnamed.ProgressState;

public class ReminderScheduler2 {
    /**
     * Lazily created singleton; getInstance is synchronized so only one instance is built.
     */
    private static ReminderScheduler2 instance;

    private ReminderScheduler2() {
    }

    public static synchronized ReminderScheduler2 getInstance() {
        if (instance == null) {
            instance = new ReminderScheduler2();
        }
        return instance;
    }

    /**
     * Same as rescheduleAll, but forwards isCycle, which in scheduleAllAlarms records arrival
     * instead of setting an alarm when one reminder exists.
     */
    public void rescheduleAllWithFlag(Context context, boolean isCycle) {
        cancelAllAlarms(context);
        scheduleAllAlarms(context, isCycle, true);
    }

    public void rescheduleAll(Context context) {
        cancelAllAlarms(context);
        scheduleAllAlarms(context, false, true);
    }

    /**
     * Parses "HH:MM", for example "07:30" gives hour 7 and minute 30. A missing colon or non-digit
     * parts leave both at -1. The new reminder is enabled on all seven days, appended, saved and
     * scheduled.
     */
    public void addItemFromTime(Context context, String time) {
        int hour = -1;
        int minute = -1;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] times = time.split(":");
            String hourStr = times[0];
            String minuteStr = times[1];
            if (TextUtils.isDigitsOnly(hourStr) && TextUtils.isDigitsOnly(minuteStr)) {
                hour = Integer.parseInt(hourStr);
                minute = Integer.parseInt(minuteStr);
            }
        }

        ReminderPref pref = ReminderPref.instance;
        List<ReminderItem> items = pref.getReminders2();

        int sizeBefore = items.size();
        ReminderItem item = new ReminderItem();
        boolean[] repeat = item.repeat;
        repeat[0] = true;
        repeat[1] = true;
        repeat[2] = true;
        repeat[3] = true;
        repeat[4] = true;
        repeat[5] = true;
        repeat[6] = true;
        item.isSelected = true;
        item.hour = hour;
        item.minute = minute;
        items.add(item);
        int sizeAfter = items.size();
        //first reminder added, reset count

        if (sizeBefore == 0 || sizeAfter == 0) {
            UserStats.instance.setCount(0);
        }

        pref.setReminders(items);
        ReminderScheduler2.getInstance().rescheduleAll(context);
    }

    public void scheduleAllAlarms(Context context, boolean isCycle, boolean isNewApi) {
        List<ReminderItem> items = ReminderPref.instance.getReminders2();

        //no reminders set: remind at 20:00 two days after the last exercise, or later in steps of two days
        if (AbTestConfig.INSTANCE.isReminderAbEnabled(context) && items.isEmpty() && UserStats.instance.getCount() < 3) {
            long lastExerciseTime = ProUtils.getLong(context, "last_exercise_time", 0L);

            if (lastExerciseTime > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(lastExerciseTime);
                calendar.set(Calendar.HOUR_OF_DAY, 20);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // Example: a last exercise on Monday at 09:15 gives Wednesday 20:00. If that is
                // already past on Thursday, one more step gives Friday 20:00.
                calendar.add(Calendar.DATE, 2);
                long triggerTime = calendar.getTimeInMillis();

                while (triggerTime < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 2);
                    triggerTime = calendar.getTimeInMillis();
                }

                // Uses 2048, the same ID slot as reminder index 0, which is free here because the
                // list is empty.
                setAlarmOrJob(context, triggerTime, "alnono.loseweightappforwomen.womenworkoutathome.reminder", 2048, false);
            }
        }

        for (int i = 0; i < items.size(); i++) {
            ReminderItem item = items.get(i);
            if (!item.isSelected) {
                continue;
            }
            int hour = item.hour;
            int minute = item.minute;

            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so day is 0 for Sunday through 6 for
            // Saturday, matching the repeat array indexes.
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long exTriggerTime = calendar.getTimeInMillis();

            // Only one occurrence is scheduled per reminder, either today's or tomorrow's, and a
            // later rescheduleAll must set the next one.
            if (exTriggerTime < System.currentTimeMillis()) {
                // already passed today: schedule for tomorrow
                if (item.repeat[(day + 1) % 7]) {
                    setAlarmOrJob(context, exTriggerTime + 86400000L, "alnono.loseweightappforwomen.womenworkoutathome.reminder", i + 2048, false);
                }
            } else {
                // In cycle mode with at most one reminder, today's upcoming time is recorded as
                // arrived instead of scheduled; with zero reminders this loop never runs.
                if (isCycle && items.size() <= 1) {
                    if (isCycle && items.size() == 1) {
                        getInstance().recordArrival(context, exTriggerTime);
                    }
                } else {
                    if (item.repeat[day]) {
                        setAlarmOrJob(context, exTriggerTime, "alnono.loseweightappforwomen.womenworkoutathome.reminder", i + 2048, false);
                    }
                }
            }
        }
    }

    /**
     * Delegates to setAlarmOrJob; whether an alarm or job is actually used still depends on the
     * ProgressState flags.
     */
    public void setAlarm(Context context, long triggerTime, String action, int pendingId) {
        setAlarmOrJob(context, triggerTime, action, pendingId, true);
    }

    public void setAlarmOrJob(Context context, long triggerTime, String action, int pendingId, boolean isAlarm) {
        // Triggers already in the past are dropped without any effect.
        if (triggerTime < System.currentTimeMillis()) {
            return;
        }

        ProgressState state = ProgressState.getInstance();

        // The alarm and the job are independent; with both flags on, the same trigger is
        // registered twice under the same ID.
        if (state.exactAlarmEnabled) {
            Intent myAlarm = new Intent(context, Receiver.class);
            myAlarm.setAction(action);
            myAlarm.putExtra("id", pendingId);
            myAlarm.putExtra("setTime", triggerTime);
            myAlarm.putExtra("type", "Alarm");
            // pendingId is the request code, so scheduling again for the same ID replaces the
            // earlier alarm, and FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent recurringExercise = PendingIntent.getBroadcast(context,
                    pendingId, myAlarm,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {
                Logger.tag("Reminder").e("schedule at " + triggerTime);

                // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze; older
                // versions use plain set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarms.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, recurringExercise);
                } else {
                    alarms.set(AlarmManager.RTC_WAKEUP, triggerTime, recurringExercise);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (state.jobEnabled) {
            scheduleJob(context, pendingId, action, triggerTime);
        }
    }

    /**
     * The job ID equals the alarm's pendingId, and scheduling an existing ID replaces that job. A
     * trigger 60000 ms ahead gives a minimum latency of 60000 ms and a deadline of 70000 ms.
     * Errors are printed and swallowed.
     */
    public static void scheduleJob(Context context, int id, String action, long triggerTime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                long now = System.currentTimeMillis();
                PersistableBundle persistableBundle = new PersistableBundle();
                persistableBundle.putLong("setTime", triggerTime);
                persistableBundle.putString("action", action);
                ComponentName serviceName = new ComponentName(context,
                        ReminderJobService.class);
                JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                JobInfo jobInfo = new JobInfo.Builder(id, serviceName)
                        .setExtras(persistableBundle)
                        .setMinimumLatency(triggerTime - now)
                        .setOverrideDeadline(triggerTime - now + 10000)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .build();
                scheduler.schedule(jobInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds intents with the same component, action and request code as when scheduling. Extras
     * do not affect PendingIntent matching. The loop only covers IDs 2048 up to 2048 plus the
     * current stored list size. The cycle alarm with ID 1025 is cancelled separately.
     */
    public static void cancelAllAlarms(Context context) {
        try {
            Intent myAlarm = new Intent(context, Receiver.class);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            List<ReminderItem> items = ReminderPref.instance.getReminders2();
            for (int i = 0; i < items.size(); i++) {
                myAlarm.setAction("alnono.loseweightappforwomen.womenworkoutathome.reminder");
                myAlarm.putExtra("id", 2048 + i);

                PendingIntent configExercise = PendingIntent.getBroadcast(context, 2048 + i, myAlarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarms.cancel(configExercise);
                cancelJob(context, 2048 + i);
            }

            Intent cycleIntent = new Intent(context, Receiver.class);
            cycleIntent.setAction("alnono.loseweightappforwomen.womenworkoutathome.reminder.cycle");
            cycleIntent.putExtra("id", 1024 + 1);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    1024 + 1, cycleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarms.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelJob(Context context, int jobId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancel(jobId);
        }
    }

    /**
     * Clears only the arrived-times list; reminders and alarms are untouched.
     */
    public void clearItems(Context context) {
        ReminderPref.instance.setArrivedReminders(Collections.<Long>emptyList());
    }

    public boolean isAnyDue(Context context, long time) {
        for (ReminderItem item : ReminderPref.instance.getReminders2()) {
            if (item.shouldShowInTime(context, time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only entries from today, then appends triggerTime, so older days are pruned on every
     * write. A repeated time is stored again.
     */
    public void recordArrival(Context context, long triggerTime) {
        List<Long> arrivedItems = ReminderPref.instance.getArrivedReminders2();
        List<Long> ids = new ArrayList<>();

        long now = System.currentTimeMillis();

        for (long arrivedTime : arrivedItems) {
            if (CommonUtils.isSameDay(arrivedTime, now)) {
                ids.add(arrivedTime);
            }
        }

        ids.add(triggerTime);
        ReminderPref.instance.setArrivedReminders(ids);
    }

    /**
     * Enabled reminder times in sorted order, duplicates skipped by text search. Example: 07:00,
     * 07:00, 12:30 and 18:00 give "07:00, 12:30..." because the third distinct time only adds
     * "...". An empty list returns a single space.
     */
    public String getSummaryText(Context context) {
        List<ReminderItem> data = ReminderPref.instance.getReminders2();
        if (data.isEmpty()) {
            return " ";
        }

        StringBuilder sb = new StringBuilder();
        Collections.sort(data, new ReminderComparator());
        int num = 0;
        for (int i = 0; i < data.size(); i++) {
            ReminderItem item = data.get(i);
            if (item == null) {
                continue;
            }

            if (!item.isSelected) {
                continue;
            }

            // Locale.ENGLISH keeps ASCII digits in the "HH:MM" text regardless of device locale.
            String time = String.format(Locale.ENGLISH, "%02d:%02d", item.hour, item.minute);
            if (sb.indexOf(time) == -1) {
                if (num < 2) {
                    if (num == 1) {
                        sb.append(", ");
                    }

                    sb.append(time);
                }
                num++;
            }
            if (num > 2) {
                sb.append("...");
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Round-trips the arrived list through JSON, then keeps today's entries. It returns true when
     * none are from today or when time is not among them. For example, time T with today's list
     * [T] gives false.
     */
    public boolean isNotArrived(Context context, long time) {
        String arrivedStr = new JSONArray(ReminderPref.instance.getArrivedReminders2()).toString();
        JSONArray array = new JSONArray();
        if (!TextUtils.isEmpty(arrivedStr)) {
            try {
                array = new JSONArray(arrivedStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        JSONArray filtered = new JSONArray();

        for (int j = 0; j < array.length(); j++) {
            long arrivedTime = array.optLong(j);
            if (CommonUtils.isSameDay(arrivedTime, System.currentTimeMillis())) {
                filtered.put(arrivedTime);
            }
        }

        if (filtered.length() == 0) {
            return true;
        }

        boolean isEqual = false;
        for (int i = 0; i < filtered.length(); i++) {
            Long arrivedTime = filtered.optLong(i);
            // The boxed Long is unboxed here, so this is a numeric comparison, not a reference
            // check.
            if (arrivedTime == time) {
                isEqual = true;
            }
        }

        return !isEqual;
    }

    /**
     * Cancels first, while the old list is still stored, because cancelAllAlarms reads that list
     * to know which IDs to cancel.
     */
    public void resetReminders(Context context) {
        cancelAllAlarms(context);
        ReminderPref.instance.setReminders(Collections.<ReminderItem>emptyList());
    }
}
