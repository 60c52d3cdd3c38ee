/*
 * Sends reminder alarms to Receiver as broadcasts and checks the notification it posts. setUp
 * stores one reminder at the current hour and minute and records the start of that minute as
 * dueTime, so an alarm whose setTime equals dueTime matches it. The tests cover the notification's
 * tap intent, a repeat alarm for the same time, an alarm three minutes off, and the later action
 * with its snooze broadcast. clearReminders empties the ReminderPref store after each test.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity;
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ReminderFragmentTest;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;

/** A reminder's alarm reaching Receiver: the notification, its tap, and its "later" action. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    private static final String REMINDER = "alnono.loseweightappforwomen.womenworkoutathome.reminder";

    private Application app;
    /**
     * getNotification(0) reads the notification posted with id 0.
     */
    private ShadowNotificationManager notifications;
    private long dueTime;

    /** ReminderPref is one static model whose store outlives Robolectric's per-test reset. */
    @After
    public void clearReminders() {
        ReminderPref.instance.q().edit().clear().commit();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // Seconds and milliseconds are zeroed, so dueTime is the start of the current minute,
        // matching the hour and minute stored below.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        dueTime = now.getTimeInMillis();
        ReminderFragmentTest.store(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private void fire(Intent intent) {
        app.sendBroadcast(intent);
        // One second of main-looper time lets the broadcast reach Receiver and its notification
        // post before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private Intent alarm(String action, long setTime) {
        return new Intent(app, Receiver.class).setAction(action).putExtra("setTime", setTime).putExtra("type", "Alarm");
    }

    @Test
    public void aDueAlarmPostsTheReminderWhoseTapOpensTheSplashOnce() {
        fire(alarm(REMINDER, dueTime));
        Notification shown = notifications.getNotification(0);
        assertNotNull(shown);
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));

        ((NotificationManager) app.getSystemService(NotificationManager.class)).cancelAll();
        // Once the notification is cleared, a repeat alarm for the same due time posts nothing, so
        // a reminder shows at most once for each due time.
        fire(alarm(REMINDER, dueTime));
        assertNull(notifications.getNotification(0));
    }

    @Test
    public void anAlarmForNoStoredReminderTimeShowsNothing() {
        // Three minutes after the stored time (3 × 60 × 1000 ms) no reminder matches, so nothing
        // is posted.
        fire(alarm(REMINDER, dueTime + 3 * 60 * 1000L));
        assertNull(notifications.getNotification(0));
    }

    @Test
    public void laterClearsTheReminderAndShowsItAgainFromItsSnoozeAlarm() {
        fire(alarm(REMINDER, dueTime));
        Notification shown = notifications.getNotification(0);
        // The notification's first action is the later action; its saved intent is broadcast as a
        // tap would send it.
        Intent later = Shadows.shadowOf(shown.actions[0].actionIntent).getSavedIntent();
        fire(later);
        assertNull(notifications.getNotification(0));

        // The snooze alarm is set through the notification's own (locale-wrapped) context, whose
        // AlarmManager Robolectric keeps apart: its PendingIntent (id 2048 + reminders + 1) is there.
        PendingIntent snooze = PendingIntent.getBroadcast(app, 2048 + 1 + 1,
                new Intent(app, Receiver.class).setAction(REMINDER + ".later_show"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so a
        // non-null result shows the later action registered the snooze at request code 2050 (2048
        // + 1 reminder + 1).
        assertNotNull(snooze);
        fire(Shadows.shadowOf(snooze).getSavedIntent());
        assertNotNull(notifications.getNotification(0));
    }
}
