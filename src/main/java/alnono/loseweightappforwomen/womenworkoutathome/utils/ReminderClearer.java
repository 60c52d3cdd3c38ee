/*
 * An editor action that removes the reminder list, arrived reminder and reminder count keys;
 * ReminderPref runs it after copying the old values.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.SharedPreferences;

import unnamed.ProUtils;

final class ReminderClearer implements ProUtils.EditAction {
    public static final ReminderClearer instance = new ReminderClearer();

    ReminderClearer() {
    }

    @Override
    public final void onEdit(SharedPreferences.Editor editor) {
        editor.remove("reminders");
        editor.remove("arrived_reminder");
        editor.remove("reminders_num");
    }
}
