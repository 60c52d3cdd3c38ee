/*
 * Drives the reminder screen through adding, editing, repeat-day and delete dialogs, then checks
 * both the stored reminder list and the alarms scheduled with AlarmManager. Tests that need an
 * existing reminder call store before open, so the screen lists it when it is created. Dialogs are
 * read back as the latest shown dialog: a time picker first, then the repeat-day list for a new
 * reminder. clearReminders empties the reminder store after every test, because that store is not
 * reset between tests.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity;
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.Receiver;
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;

/** The reminder screen the settings tab's reminder row opens: add, edit, repeat days, delete. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {

    private Application app;
    private ReminderSettingActivity screen;

    /** ReminderPref is one static model whose store outlives Robolectric's per-test reset. */
    @After
    public void clearReminders() {
        // commit writes synchronously, so the store is empty before the next test's setup runs.
        ReminderPref.instance.q().edit().clear().commit();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void open() {
        // Passes an explicit intent so the screen is started as it would be from the settings row.
        screen = Robolectric.buildActivity(ReminderSettingActivity.class, new Intent(app, ReminderSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Stores one reminder, selected, every day, at hour:minute. */
    public static void store(int hour, int minute) {
        ReminderItem item = new ReminderItem();
        item.hour = hour;
        item.minute = minute;
        item.isSelected = true;
        // Every entry of the repeat array is set to true, so each toggle in a test turns exactly
        // one day off.
        Arrays.fill(item.repeat, true);
        List<ReminderItem> items = new ArrayList<>();
        items.add(item);
        // Replaces the whole stored list with this single reminder.
        ReminderPref.instance.setReminders(items);
    }

    private View row(int position) {
        ListView list = screen.findViewById(R.id.reminderList);
        // Builds a fresh row for the position with no recycled view. The tests rely on getView
        // attaching the row's click listeners, so clicks on this detached view reach the screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void setTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time on the dialog and then pressing OK delivers it through the dialog's
        // time-set listener.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Binds the day's row first: the dialog list marks a stored day as checked when it binds it. */
    private static void toggleDay(AlertDialog days, int day) {
        ListView list = days.getListView();
        // Without this bind first, the item click could toggle a day that the list does not yet
        // show as checked.
        list.getAdapter().getView(day, null, list);
        list.performItemClick(null, day, day);
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean alarmSetFor(Application app, int hour, int minute) {
        // Reads what the shadow AlarmManager has recorded; no real alarm is set.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        java.util.Calendar at = java.util.Calendar.getInstance();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Only the local hour and minute are compared, so an alarm for 07:30 on any later day
            // still matches (7, 30).
            at.setTimeInMillis(alarm.getTriggerAtMs());
            Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (at.get(java.util.Calendar.HOUR_OF_DAY) == hour && at.get(java.util.Calendar.MINUTE) == minute
                    && Receiver.class.getName().equals(fired.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void addingAReminderStoresItsTimeAndDaysAndSetsItsAlarm() {
        open();
        screen.findViewById(R.id.fab).performClick();
        setTime(7, 30);
        AlertDialog repeat = alert();
        // Calendar's DAY_OF_WEEK runs from 1 to 7, so the result is always between 0 and 6. For
        // example, DAY_OF_WEEK 2 gives day 4, and the next day checked is 5. When offDay is 6,
        // (offDay + 1) % 7 wraps to 0.
        int offDay = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 2) % 7;
        toggleDay(repeat, offDay);
        repeat.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<ReminderItem> stored = ReminderPref.instance.getReminders2();
        assertEquals(1, stored.size());
        assertEquals(7, stored.get(0).hour);
        assertEquals(30, stored.get(0).minute);
        // Only the toggled day is off; its neighbour must stay on.
        assertFalse(stored.get(0).repeat[offDay]);
        assertTrue(stored.get(0).repeat[(offDay + 1) % 7]);
        // Confirming the new reminder must also schedule its alarm at 7:30.
        assertTrue(alarmSetFor(app, 7, 30));
    }

    @Test
    public void cancellingTheDaysOfANewReminderDropsIt() {
        open();
        screen.findViewById(R.id.fab).performClick();
        setTime(9, 0);
        // Cancelling the repeat-day dialog of a new reminder must drop the reminder, not save it
        // with default days.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ReminderPref.instance.getReminders2().isEmpty());
    }

    @Test
    public void editingATimeMovesTheReminderAndItsAlarm() {
        store(8, 0);
        open();
        // Tapping the time opens the time picker for that stored reminder.
        row(0).findViewById(R.id.tv_time).performClick();
        setTime(21, 15);
        ReminderItem item = ReminderPref.instance.getReminders2().get(0);
        assertEquals(21, item.hour);
        assertEquals(15, item.minute);
        // Changing the time also reschedules the alarm at the new time.
        assertTrue(alarmSetFor(app, 21, 15));
    }

    @Test
    public void repeatDaysAreChangedOnlyWhenConfirmed() {
        store(8, 0);
        open();
        row(0).findViewById(R.id.repeat_layout).performClick();
        AlertDialog days = alert();
        toggleDay(days, 6);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the first OK, day 6 of the all-days reminder is off.
        assertFalse(ReminderPref.instance.getReminders2().get(0).repeat[6]);

        row(0).findViewById(R.id.repeat_layout).performClick();
        days = alert();
        // A second toggle would turn day 6 back on, but the negative button discards it, so the
        // stored value stays false.
        toggleDay(days, 6);
        days.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ReminderPref.instance.getReminders2().get(0).repeat[6]);
    }

    @Test
    public void deletingAReminderRemovesItWhenConfirmed() {
        store(8, 0);
        open();
        row(0).findViewById(R.id.iv_delete).performClick();
        // The delete icon asks first; only the positive button removes the reminder.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ReminderPref.instance.getReminders2().isEmpty());
    }
}
