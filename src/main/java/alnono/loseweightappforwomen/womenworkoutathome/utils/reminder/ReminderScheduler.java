/*
 * Builds and posts the app's reminder notifications and schedules their follow-ups. The main
 * reminder is notification id 0 on the "normal" channel. Its text comes from
 * fillNotificationContent when the reminder A/B test is on and from pickReminderText otherwise.
 * Its later button broadcasts to Receiver, which calls scheduleLaterReminder to re-show it ten
 * minutes on through ReminderScheduler2. The exercise snooze is id 3 on the silent "exercise"
 * channel and is scheduled thirty minutes ahead by alarm, by job or by both, depending on
 * ProgressState flags.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.obrobex.firebase_analytics.AppEvents;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.FastWorkoutActivity;
import alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity;
import alnono.loseweightappforwomen.womenworkoutathome.service.ExerciseLaterJobService;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserStats;
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils;

import unnamed.AbTestConfig;
import unnamed.Logger;
import unnamed.DateHelper;
import unnamed.ProUtils;
import unnamed.DeviceUtils;
import unnamed.ProgressState;

public class ReminderScheduler {
    /**
     * Holds the context returned by DeviceUtils.wrapContext; every resource string and system
     * service here is read through it.
     */
    private Context appContext;
    /**
     * Delay before a snoozed main reminder is shown again: 10 minutes, that is 600000 ms. Both
     * delays are public, mutable and read at schedule time.
     */
    public static int laterDelayMillis = 10 * 60 * 1000;
    /**
     * Delay before the exercise snooze fires: 30 minutes, that is 1800000 ms.
     */
    public static int snoozeDelayMillis = 30 * 60 * 1000;

    public ReminderScheduler(Context context) {
        this.appContext = DeviceUtils.wrapContext(context);
        // Because the constructor creates the channels, any caller, Receiver included, can post as
        // soon as it has an instance.
        createNotificationChannels();
    }

    /**
     * Picks the main reminder text when the A/B test is off. It starts from the plain text and
     * switches to the days text after 3 or more idle days. For an English locale with a recorded
     * first use, it overrides that with reminder_content_with_days2, with the first3 text when
     * first use was 2 days ago, or with a random tip. For example, 4 idle days in English gives
     * reminder_content_with_days2 filled with "4".
     */
    private String pickReminderText() {
        String language = appContext.getResources().getConfiguration().locale.getLanguage();
        long firstUseDay = ProUtils.getLong(appContext, "first_use_day", 0L);
        long lastExerciseTime = ProUtils.getLong(appContext, "last_exercise_time", 0L);
        String content = appContext.getString(R.string.reminder_content);

        // A lastExerciseTime of 0 means no recorded exercise, so the days text needs at least one
        // session.
        if (lastExerciseTime > 0) {
            int days = DateHelper.daysBetween(lastExerciseTime, System.currentTimeMillis());
            if (days >= 3) {
                content = appContext.getString(R.string.reminder_content_with_days, days + "");
            }
        }
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language.toLowerCase(), "en")) {
            if (firstUseDay > 0) {
                int days = DateHelper.daysBetween(lastExerciseTime, System.currentTimeMillis());
                int firstUseDays = DateHelper.daysBetween(firstUseDay, System.currentTimeMillis());
                Log.e("--reminder--", days + "no  first" + firstUseDays);
                //已经用过，在一段时间内没有行为就需要提醒
                if (lastExerciseTime > 0 && days >= 3) {
                    content = appContext.getString(R.string.reminder_content_with_days2, days + "");
                } else if (firstUseDays == 2) {
                    //第一次3天提醒
                    content = appContext.getString(R.string.reminder_content_first3);
                } else {
                    content = pickRandomTip();
                }
            }
        }
        return content;
    }
    /**
     * Fills title, detail and type of the reminder; returns true when a tip for an inactive user was picked.
     */
    private boolean fillNotificationContent(Map<String, String> data) {
        String defaultTitle = appContext.getString(R.string.app_name);
        String defaultContent = appContext.getString(R.string.reminder_content);
        long firstUseDay = ProUtils.getLong(appContext, "first_use_day", 0L);
        long lastExerciseTime = ProUtils.getLong(appContext, "last_exercise_time", 0L);
        // This is zero when no exercise is recorded, so a user who never exercised never counts as
        // inactive here.
        int inactiveDays = lastExerciseTime > 0 ? DateHelper.daysBetween(lastExerciseTime, System.currentTimeMillis()) : 0;

        // Without user reminders, the map is filled only for users idle 2 or more days; an empty
        // map tells showReminder to skip the default reminder.
        if (ReminderPref.instance.getReminders2().isEmpty()) {
            if (inactiveDays >= 2) {
                List<Pair<String,String>> list = buildTipList();
                String content = appContext.getString(R.string.reminder_content_with_days2, "" + inactiveDays);
                list.add(new Pair<>(defaultTitle, content));
                int index = CommonUtils.randomInt(list.size());
                Pair<String,String> tip = list.get(index);
                // The fast flag depends only on the drawn index. Positions 6 through 11 of the
                // combined list open the fast workout screen, whichever entries sit there.
                boolean isFastForm = index > 5 && index < 12;
                data.put("title", tip.getFirst());
                data.put("detail", tip.getSecond());
                data.put("type", isFastForm ? "fast" : "default");
                return true;
            } else {
                return false;
            }
        } else {
            // With no recorded first use, the plain title and text are set without a type key, so
            // showReminder cannot choose the fast workout screen.
            if (firstUseDay <= 0) {
                data.put("title", defaultTitle);
                data.put("detail", defaultContent);
                return false;
            }

            // This is the same draw as the branch without user reminders; returning true makes
            // showReminder attach analytics extras.
            if (inactiveDays >= 2) {
                List<Pair<String,String>> list = buildTipList();
                String content = appContext.getString(R.string.reminder_content_with_days2, "" + inactiveDays);
                list.add(new Pair<>(defaultTitle, content));
                int index = CommonUtils.randomInt(list.size());
                boolean isFastForm = index > 5 && index < 12;
                Pair<String,String> tip = list.get(index);
                data.put("title", tip.getFirst());
                data.put("detail", tip.getSecond());
                data.put("type", isFastForm ? "fast" : "default");
                return true;
            } else {
                // Counts the days since first use; exactly 2 days gets the first3 text, and any
                // other count gets a random tip.
                int days = DateHelper.daysBetween(firstUseDay, System.currentTimeMillis());
                String content = days == 2
                        ? appContext.getString(R.string.reminder_content_first3)
                        : pickRandomTip();
                data.put("title", defaultTitle);
                data.put("detail", content);
                return false;
            }
        }
    }

    /**
     * Draws one entry of reminder_array with CommonUtils.randomInt over its length.
     */
    private String pickRandomTip() {
        String[] tips = appContext.getResources().getStringArray(R.array.reminder_array);
        return tips[CommonUtils.randomInt(tips.length)];
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this. Each channel is
     * created only when missing, so importance, sound or vibration set here does not reach a
     * channel that already exists.
     */
    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    String defName = "normal";
                    if (manager.getNotificationChannel(defName) == null) {
                        NotificationChannel channel = new NotificationChannel(defName, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                        channel.enableVibration(true);
                        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
                        manager.createNotificationChannel(channel);
                    }
                    String exerciseName = "exercise";
                    if (manager.getNotificationChannel(exerciseName) == null) {
                        NotificationChannel channel = new NotificationChannel(exerciseName, appContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableVibration(false);
                        channel.setSound(null, null);
                        manager.createNotificationChannel(channel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the candidate tips. First comes one entry per reminder_array string, titled with the
     * app name. Then come six entries that pair each string in pics with tips_desc by position, so
     * tips_desc needs at least six items.
     */
    private List<Pair<String, String>> buildTipList() {
        String[] tips = appContext.getResources().getStringArray(R.array.reminder_array);
        List<Pair<String, String>> list = new ArrayList<>();
        String title = appContext.getString(R.string.app_name);
        for (String tip : tips) {
            list.add(new Pair<>(title, tip));
        }

        int[] pics = {
                R.string.description_da, R.string.description_wo, R.string.description_ho,
                R.string.description_tw_1, R.string.description_tw_1,
                R.string.description_brand
        };
        String[] desc = appContext.getResources().getStringArray(R.array.tips_desc);
        for (int i = 0; i < pics.length; i++) {
            list.add(new Pair<>(appContext.getString(pics[i]), desc[i]));
        }
        return list;
    }

    /**
     * Removes both posted notifications: id 3 for the exercise snooze and id 0 for the main
     * reminder.
     */
    public void cancelReminders() {
        try {
            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(3);
            nm.cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any pending exercise snooze. The old alarm with request code 3, job 3 and any shown
     * notification 3 are cancelled before the new time is set.
     */
    public void scheduleExerciseSnooze(long snoozeLevel, int planDay, int extraProgress) {
        try {
            AlarmManager am = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(appContext, Receiver.class);
            String action = "alnono.loseweightappforwomen.womenworkoutathome.reminder.exercisesnooze";
            intent.setAction(action);
            intent.setPackage(appContext.getPackageName());
            intent.putExtra("id", 3);
            intent.putExtra("snooze_level", snoozeLevel);
            intent.putExtra("snooze_day", planDay);
            intent.putExtra("extra_progress", extraProgress);

            // Request code 3 together with the action identifies this alarm. FLAG_UPDATE_CURRENT
            // swaps in the new extras, and this same PendingIntent is what am.cancel removes.
            PendingIntent pi = PendingIntent.getBroadcast(appContext, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pi);
            ReminderScheduler2.getInstance();
            ReminderScheduler2.cancelJob(appContext, 3);

            ((NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);

            // Seconds are cleared before the delay is added, so at 14:07:45 the snooze is set for
            // 14:37:00, a little under thirty minutes away.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTimeInMillis() + snoozeDelayMillis;

            // The alarm path and the job path depend on separate flags, so when both are set the
            // snooze is scheduled twice.
            if (ProgressState.getInstance().scheduleByAlarm) {
                try {
                    Logger.tag("Exercise Later Reminder").e("schedule at " + startTime);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 the exact while-idle alarm can fire in Doze; older versions
                        // use a plain set.
                        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pi);
                    } else {
                        am.set(AlarmManager.RTC_WAKEUP, startTime, pi);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ProgressState.getInstance().scheduleByJob) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();

                        PersistableBundle bundle = new PersistableBundle();
                        bundle.putLong("setTime", startTime);
                        bundle.putLong("snooze_level", snoozeLevel);
                        bundle.putInt("snooze_day", planDay);
                        bundle.putString("action", action);
                        ComponentName serviceName = new ComponentName(appContext, ExerciseLaterJobService.class);
                        JobScheduler js = (JobScheduler)appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        // The job waits until startTime and must run within 10 seconds after it.
                        // Taking the 14:37:00 example with now at 14:07:45, the latency is 1755000
                        // ms and the deadline is 1765000 ms.
                        JobInfo job = new JobInfo.Builder(3, serviceName)
                                .setExtras(bundle)
                                .setMinimumLatency(startTime - currentTimeMillis)
                                .setOverrideDeadline(startTime - currentTimeMillis + 10_000)
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .build();
                        js.schedule(job);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the main reminder, id 0, and leaves any exercise snooze in place.
     */
    public void cancelMainNotification() {
        try {
            ((NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the shown main reminder and asks ReminderScheduler2 to broadcast later_show ten
     * minutes ahead, with seconds cleared as in the snooze.
     */
    public void scheduleLaterReminder() {
        ((NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long triggerAt = calendar.getTimeInMillis() + laterDelayMillis;
        int extraCount = ReminderPref.instance.getReminders2().size();
        // The request code grows with the user reminder count; for example, 3 reminders give 3 +
        // 2048 + 1 = 2052.
        ReminderScheduler2.getInstance().setAlarm(appContext, triggerAt, "alnono.loseweightappforwomen.womenworkoutathome.reminder.later_show", extraCount + 2048 + 1);
    }

    /**
     * Posts the main reminder as notification 0, replacing any that is already shown.
     */
    public void showReminder(boolean laterShow) {
        createNotificationChannels();

        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String nmlid = "normal";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, nmlid);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        builder.setSmallIcon(R.drawable.ic_reminder_small);
        String content;

        String title = appContext.getString(R.string.app_name);
        boolean needSchedule = false;
        boolean isFastForm = false;
        // With the A/B test on, a user without reminders of their own sees the default reminder
        // only when fillNotificationContent filled the map. They see it at most three times,
        // because it returns once the count exceeds 2.
        if (AbTestConfig.INSTANCE.isReminderAbEnabled(appContext)) {
            Map<String, String> map = new HashMap<>();
            needSchedule = fillNotificationContent(map);

            UserStats userStats = UserStats.instance;
            if (ReminderPref.instance.getReminders2().isEmpty()) {
                if (map.isEmpty()) {
                    Logger.tag("Reminder").e("not inactive user, don't show default reminder");
                    return;
                } else if (userStats.getDefaultReminderShowCount() > 2) {
                    Logger.tag("Reminder").e("Already show 3 times, don't show default reminder");
                    return;
                } else if (!laterShow) {
                    userStats.setDefaultReminderShowCount(userStats.getDefaultReminderShowCount() + 1);
                    userStats.setLastDefaultReminderTime(System.currentTimeMillis());
                }
            }

            title = map.get("title");
            content = map.get("detail");
            // The fast workout screen needs both a picked tip and the "fast" type.
            isFastForm = needSchedule && "fast".equalsIgnoreCase(map.get("type"));
        } else {
            content = pickReminderText();
        }
        // The show event and last_show_reminder are recorded before the notification is built, so
        // they are kept even if notify below throws.
        AppEvents.logReminderShow(appContext);
        ProUtils.putLong(appContext, "last_show_reminder", System.currentTimeMillis());
        builder.setContentTitle(title);
        style.setBigContentTitle(title);
        builder.setColor(ContextCompat.getColor(appContext, R.color.notification_color));
        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_reminder_large);
        builder.setLargeIcon(bitmap);
        style.bigText(content);
        builder.setStyle(style);
        builder.setContentText(content);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setAutoCancel(true);

        // The content tap and the start-now button share startPi, so both open the same screen.
        Intent startIntent = new Intent(appContext, isFastForm ? FastWorkoutActivity.class : SplashActivity.class);
        startIntent.putExtra("tag_from_desktop", false);
        startIntent.putExtra("from_notification", true);
        Intent laterIntent = new Intent(appContext, Receiver.class);
        laterIntent.setAction("alnono.loseweightappforwomen.womenworkoutathome.reminder.later");
        laterIntent.putExtra("id", 2048);
        laterIntent.setPackage("alnono.loseweightappforwomen.womenworkoutathome");
        if (needSchedule) {
            // The analytics text is the first 20 characters of the body, or all of it when the
            // body is shorter.
            String subtext = content.substring(0, Math.min(20, content.length()));
            laterIntent.putExtra("analyticsText", subtext);
            startIntent.putExtra("analyticsText", subtext);

            boolean userSet = !ReminderPref.instance.getReminders2().isEmpty();
            laterIntent.putExtra("userSetReminder", userSet);
            startIntent.putExtra("userSetReminder", userSet);
            AppEvents.logEvent(appContext, userSet ? "reminder_set_text_show" : "reminder_unset_text_show", subtext);
        }

        // This replaces the fixed package set above with the running package name.
        laterIntent.setPackage(appContext.getPackageName());
        // The later button uses request code 2048, and FLAG_UPDATE_CURRENT carries this call's
        // analytics extras into any existing PendingIntent.
        PendingIntent later2HPi = PendingIntent.getBroadcast(appContext, 2048, laterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent startPi = PendingIntent.getActivity(appContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(startPi);
        builder.addAction(0, appContext.getString(R.string.snooze_later), later2HPi);
        builder.addAction(0, appContext.getString(R.string.string_start_now), startPi);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        try {
            nm.notify(0, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts notification 3 on the silent exercise channel with the plain reminder text. Its later
     * button broadcasts exercisesnooze_later with the same snooze values, and Receiver turns that
     * back into scheduleExerciseSnooze.
     */
    public void showExerciseSnoozeNotification(long snoozeLevel, int planDay, int extraProgress) {
        Intent startIntent = new Intent(appContext, SplashActivity.class);
        startIntent.putExtra("tag_from_desktop", false);
        startIntent.putExtra("from_notification", true);
        // Request code 0 is also used by the main reminder's start intent. When both target
        // SplashActivity they share one PendingIntent, and FLAG_UPDATE_CURRENT makes the latest
        // extras win.
        PendingIntent startPi = PendingIntent.getActivity(appContext, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent laterIntent = new Intent(appContext, Receiver.class);
        laterIntent.setAction("alnono.loseweightappforwomen.womenworkoutathome.reminder.exercisesnooze_later");
        laterIntent.setPackage(appContext.getPackageName());
        laterIntent.putExtra("snooze_level", snoozeLevel);
        laterIntent.putExtra("snooze_day", planDay);
        laterIntent.putExtra("extra_progress", extraProgress);
        // Request code 3 matches the snooze alarm, but the different action keeps the two
        // PendingIntents apart.
        PendingIntent later2HPi = PendingIntent.getBroadcast(appContext, 3, laterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String content = appContext.getString(R.string.reminder_content);

        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String exerciseId = "exercise";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, exerciseId);

        builder.setSmallIcon(R.drawable.ic_reminder_small);
        builder.setContentTitle(appContext.getString(R.string.app_name));

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(appContext.getString(R.string.app_name));
        style.bigText(content);
        builder.setStyle(style);
        builder.setContentText(content);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(appContext, R.color.notification_color));

        Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_reminder_large);

        builder.setColor(ContextCompat.getColor(appContext, R.color.notification_color));
        builder.setLargeIcon(bitmap);

        builder.setContentIntent(startPi);
        builder.addAction(0, appContext.getString(R.string.snooze_later), later2HPi);
        builder.addAction(0, appContext.getString(R.string.string_start_now), startPi);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Unlike in showReminder, notify here is not inside a try, so an exception reaches the
        // caller.
        nm.notify(3, builder.build());
    }
}
