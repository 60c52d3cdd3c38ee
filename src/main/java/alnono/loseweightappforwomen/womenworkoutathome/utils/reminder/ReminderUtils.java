/*
 * Reads the reminders from ReminderPref's shared instance, turns each into a minute of the day so
 * they can be sorted as plain numbers, then formats them back into clock text. The single instance
 * keeps no state, and the context argument is not read.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils.reminder;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref;

/**
 * Texts about the workout reminders: the set reminder times, earliest first, as "HH:mm" joined by
 * ", " (e.g. "08:30, 20:00"); an empty text when no reminder is set.
 */
public final class ReminderUtils {
    private static final ReminderUtils INSTANCE = new ReminderUtils();

    private ReminderUtils() {
    }

    public static ReminderUtils getInstance() {
        return INSTANCE;
    }

    public String getReminderTimeText(Context context) {
        List<ReminderItem> reminders = ReminderPref.instance.getReminders2();
        if (reminders == null || reminders.isEmpty()) {
            return "";
        }
        List<Integer> minutes = new ArrayList<>();
        for (ReminderItem item : reminders) {
            if (item != null && item.hour >= 0 && item.minute >= 0) {
                // Minutes since midnight give one sortable number per reminder: 20:00 becomes 1200
                // and 8:30 becomes 510, so 510 comes first. Null items and negative hours or
                // minutes are skipped, so if every item is skipped the result is "".
                minutes.add(item.hour * 60 + item.minute);
            }
        }
        Collections.sort(minutes);
        StringBuilder text = new StringBuilder();
        for (int m : minutes) {
            if (text.length() > 0) {
                text.append(", ");
            }
            // 510 / 60 is 8 and 510 % 60 is 30, zero-padded to 08:30.
            text.append(String.format(Locale.getDefault(), "%02d:%02d", m / 60, m % 60));
        }
        return text.toString();
    }
}
