/*
 * Event carrying a mutable reminder type, of which REFRESH_REMINDER is the only value.
 */
package unnamed;

public class ReminderEvent {
    public ReminderType type;

    public ReminderEvent(ReminderType type) {
        this.type = type;
    }

    public enum ReminderType {
        REFRESH_REMINDER;
    }
}
