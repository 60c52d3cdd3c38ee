package alnono.loseweightappforwomen.womenworkoutathome.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;

import unnamed.ObjectPrefDelegate;
import unnamed.ProUtils;
import unnamed.bo0;
import unnamed.dp0;
import unnamed.lo0;
import unnamed.t10;
import unnamed.yn0;
import unnamed.yp0;

/**
 * Stores the reminder list and the ids of arrived reminders. The store name depends on the saved
 * version.
 */
public final class ReminderPref extends com.cylalor.kotpref.d {

    public static final ReminderPref instance = new ReminderPref();

    /**
     * Order matters: index 0 reminders, 1 reminders string, 2 arrived reminders, 3 arrived
     * reminders string.
     */
    static final yp0[] properties = new yp0[]{lo0.e(new bo0(ReminderPref.class, "reminders", "getReminders()Ljava/util/List;", 0)), lo0.e(new bo0(ReminderPref.class, "remindersString", "getRemindersString()Ljava/lang/String;", 0)), lo0.e(new bo0(ReminderPref.class, "arrivedReminders", "getArrivedReminders()Ljava/util/List;", 0)), lo0.e(new bo0(ReminderPref.class, "arrivedRemindersString", "getArrivedRemindersString()Ljava/lang/String;", 0))};

    private static final String PREF_NAME;

    private static final dp0 reminders;

    private static final dp0 remindersString;

    private static final dp0 arrivedReminders;

    private static final dp0 arrivedRemindersString;

    private ReminderPref() {
        super(null, null, 3, null);
    }

    public final List<Long> getArrivedReminders() {
        return (List) arrivedReminders.a(this, properties[2]);
    }

    public final List<ReminderItem> getReminders() {
        return (List) reminders.a(this, properties[0]);
    }

    public final String getRemindersString() {
        return (String) remindersString.a(this, properties[1]);
    }

    public final void setArrivedReminders(List<Long> list) {
        yn0.e(list, "<set-?>");
        arrivedReminders.b(this, properties[2], list);
    }

    public final void setReminders(List<ReminderItem> list) {
        yn0.e(list, "<set-?>");
        reminders.b(this, properties[0], list);
    }

    public final void setRemindersString(String value) {
        yn0.e(value, "<set-?>");
        remindersString.b(this, ReminderPref.properties[1], value);
    }

    @Override
    public String v() {
        return PREF_NAME;
    }

    static {
        String prefName;
        // Version 8, 9 and 10 each get their own store name, and every other version uses
        // "ReminderPref". Changing these mappings hides reminders already saved under a name.
        switch (VersionPref.instance.getVersion2()) {
            case 8:
                prefName = "uX";
                break;
            case 9:
                prefName = "XS";
                break;
            case 10:
                prefName = "fT";
                break;
            default:
                prefName = "ReminderPref";
                break;
        }
        PREF_NAME = prefName;

        List defaultReminders = new ArrayList();
        boolean commitByDefault = instance.p();
        Type remindersType = (new t10<List<ReminderItem>>() {

        }).e();
        yn0.b(remindersType, "object : TypeToken<T>() {}.type");
        // Both this list and remindersString are built with the key "reminders". They are two
        // views of one stored value, so writing one changes what the other reads.
        reminders = new ObjectPrefDelegate<List<ReminderItem>>(remindersType, defaultReminders, "reminders", commitByDefault, true);

        // The string view defaults to "[]", matching the empty default list.
        remindersString = com.cylalor.kotpref.d.U(instance, "[]", "reminders", false, true, 4, null);

        List defaultArrivedReminders = new ArrayList();
        boolean arrivedCommitByDefault = instance.p();
        boolean arrivedFlag = instance.o();
        Type arrivedType = new t10<List<Long>>() {

        }.e();
        yn0.b(arrivedType, "object : TypeToken<T>() {}.type");
        // Paired with arrivedRemindersString through the shared key "arrived_reminder".
        arrivedReminders = new ObjectPrefDelegate<List<Long>>(arrivedType, defaultArrivedReminders, "arrived_reminder", arrivedCommitByDefault, arrivedFlag);
        arrivedRemindersString = com.cylalor.kotpref.d.U(instance, "[]", "arrived_reminder", false, true, 4, null);

        // Moves reminders kept under the old keys into this store and removes the old keys.
        String remindersOld = ProUtils.getString(instance.q(), "reminders", null);
        String nowReminders = instance.A("reminders", "");
        // Copies only when old data exists and the new value is empty, so current reminders are
        // never overwritten. Once the old keys are removed, later loads skip this step.
        if (remindersOld != null && yn0.a(nowReminders, "")) {
            instance.P("reminders", remindersOld, true);
            String arrivedRemindersOld = ProUtils.getString(instance.q(), "arrived_reminder", null);
            // The arrived list moves only together with the reminders. On its own it is left for
            // the clearer to remove.
            if (arrivedRemindersOld != null) {
                com.cylalor.kotpref.d.Q(instance, "arrived_reminder", arrivedRemindersOld, false, 4, null);
            }
            ProUtils.edit(instance.q(), ReminderClearer.instance, false);
        }
    }
}
