/*
 * ListItem that holds a reminders string, which setReminders can replace after construction.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

public final class ReminderItem2 extends ListItem {
    private String reminders;

    public ReminderItem2(String reminders) {
        super();
        this.reminders = reminders;
    }

    public final String getReminders() { return reminders; }

    public final void setReminders(String s) {
        reminders = s;
    }
}
