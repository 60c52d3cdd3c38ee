/*
 * Round-trips reminder lists through ReminderPref: three reminders sorted with ReminderComparator
 * before saving come back in time order with their repeat days, and a list of arrived ids comes
 * back unchanged.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;

@RunWith(RobolectricTestRunner.class)
public class ReminderPrefTest {

    /**
     * Builds a selected reminder at the given time that repeats on every entry of its repeat
     * array.
     */
    private static ReminderItem item(int hour, int minute) {
        ReminderItem item = new ReminderItem();
        item.hour = hour;
        item.minute = minute;
        item.isSelected = true;
        Arrays.fill(item.repeat, true);
        return item;
    }

    @Test
    public void remindersAreStoredSortedAndReadBack() {
        assertTrue(ReminderPref.instance.getReminders2().isEmpty());
        List<ReminderItem> items = new ArrayList<>();
        items.add(item(20, 30));
        items.add(item(7, 0));
        items.add(item(7, 45));
        // Sorting turns 20:30, 7:00, 7:45 into 7:00, 7:45, 20:30, the order the reads below check.
        Collections.sort(items, new ReminderComparator());
        ReminderPref.instance.setReminders(items);

        List<ReminderItem> read = ReminderPref.instance.getReminders2();
        assertEquals(3, read.size());
        assertEquals(7, read.get(0).hour);
        assertEquals(0, read.get(0).minute);
        assertEquals(45, read.get(1).minute);
        assertEquals(20, read.get(2).hour);
        // The repeat flags survive storage; index 6 being true also shows the array holds at least
        // seven entries.
        assertTrue(read.get(2).repeat[6]);

        ReminderPref.instance.setArrivedReminders(Arrays.asList(1L, 2L));
        assertEquals(Arrays.asList(1L, 2L), ReminderPref.instance.getArrivedReminders2());
    }
}
