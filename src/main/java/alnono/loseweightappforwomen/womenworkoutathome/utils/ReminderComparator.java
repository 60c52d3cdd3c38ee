/*
 * Orders reminders by time of day, earliest first, comparing hour and then minute.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import java.util.Comparator;

import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;

public class ReminderComparator implements Comparator<ReminderItem> {
    @Override
    public int compare(ReminderItem lhs, ReminderItem rhs) {
        int lhsHour = lhs.hour;
        int rhsHour = rhs.hour;
        if (lhsHour > rhsHour) {
            return 1;
        }
        if (lhsHour == rhsHour) {
            // With equal hours the minute decides: 9:15 against 9:05 gives 1, and 9:05 against
            // 9:05 gives 0.
            if (lhs.minute > rhs.minute) {
                return 1;
            }
            if (lhs.minute == rhs.minute) {
                return 0;
            }
        }
        // An earlier hour, or the same hour with an earlier minute, gives -1.
        return -1;
    }
}
