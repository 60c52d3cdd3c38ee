/*
 * Stores the reminder list and the ids of arrived reminders, each reachable both as a parsed list
 * through ObjectPrefDelegate and as raw text under the same key. The store name depends on
 * VersionPref. When the class loads, the static block builds the delegates and then moves reminder
 * values found under the old keys into this store.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderItem;

import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import unnamed.ObjectPrefDelegate;
import unnamed.ProUtils;

public final class ReminderPref extends com.cylalor.kotpref.d {

    public static final ReminderPref instance = new ReminderPref();

    /**
     * Indexes 0 to 3 are reminders, remindersString, arrivedReminders and arrivedRemindersString;
     * each getValue and setValue call must pass the matching entry.
     */
    static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReminderPref.class, "reminders", "getReminders()Ljava/util/List;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReminderPref.class, "remindersString", "getRemindersString()Ljava/lang/String;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReminderPref.class, "arrivedReminders", "getArrivedReminders()Ljava/util/List;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ReminderPref.class, "arrivedRemindersString", "getArrivedRemindersString()Ljava/lang/String;", 0))};

    private static final String PREF_NAME;

    private static final ReadWriteProperty reminders;

    private static final ReadWriteProperty remindersString;

    private static final ReadWriteProperty arrivedReminders;

    private static final ReadWriteProperty arrivedRemindersString;

    private ReminderPref() {
        super(null, null, 3, null);
    }

    public final List<Long> getArrivedReminders2() {
        return (List) arrivedReminders.getValue(this, properties[2]);
    }

    public final List<ReminderItem> getReminders2() {
        return (List) reminders.getValue(this, properties[0]);
    }

    public final String getRemindersString() {
        return (String) remindersString.getValue(this, properties[1]);
    }

    public final void setArrivedReminders(List<Long> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        arrivedReminders.setValue(this, properties[2], list);
    }

    public final void setReminders(List<ReminderItem> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        reminders.setValue(this, properties[0], list);
    }

    public final void setRemindersString(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        remindersString.setValue(this, ReminderPref.properties[1], value);
    }

    @Override
    public String v() {
        return PREF_NAME;
    }

    static {
        String prefName;
        // Versions 8, 9 and 10 each get their own fixed store name, and any other version uses
        // "ReminderPref". The version is read only once, when the class loads.
        switch (VersionPref.INSTANCE.getVersion()) {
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
        // The anonymous TypeToken subclass keeps the ReminderItem element type at runtime, which
        // Gson needs to rebuild ReminderItem objects instead of generic maps.
        Type remindersType = (new TypeToken<List<ReminderItem>>() {

        }).getType();
        Intrinsics.checkNotNullExpressionValue(remindersType, "object : TypeToken<T>() {}.type");
        // Falls back to a new empty list. remindersString below uses the same "reminders" key, so
        // the list and the string are two views of one stored value.
        reminders = new ObjectPrefDelegate<List<ReminderItem>>(remindersType, defaultReminders, "reminders", commitByDefault, true);

        remindersString = com.cylalor.kotpref.d.U(instance, "[]", "reminders", false, true, 4, null);

        List defaultArrivedReminders = new ArrayList();
        boolean arrivedCommitByDefault = instance.p();
        boolean arrivedFlag = instance.o();
        Type arrivedType = new TypeToken<List<Long>>() {

        }.getType();
        Intrinsics.checkNotNullExpressionValue(arrivedType, "object : TypeToken<T>() {}.type");
        arrivedReminders = new ObjectPrefDelegate<List<Long>>(arrivedType, defaultArrivedReminders, "arrived_reminder", arrivedCommitByDefault, arrivedFlag);
        // Same pairing for "arrived_reminder": the list view holds reminder ids as Long, and the
        // string view defaults to "[]".
        arrivedRemindersString = com.cylalor.kotpref.d.U(instance, "[]", "arrived_reminder", false, true, 4, null);

        // Moves reminders kept under the old keys into this store and removes the old keys.
        String remindersOld = ProUtils.getString(instance.q(), "reminders", null);
        String nowReminders = instance.A("reminders", "");
        // After ReminderClearer removes the old keys, remindersOld is null on later loads, so each
        // old value is copied at most once.
        if (remindersOld != null && Intrinsics.areEqual(nowReminders, "")) {
            instance.P("reminders", remindersOld, true);
            // Arrived reminders are copied only inside this branch, so they move only when a
            // reminder list moves with them.
            String arrivedRemindersOld = ProUtils.getString(instance.q(), "arrived_reminder", null);
            if (arrivedRemindersOld != null) {
                com.cylalor.kotpref.d.Q(instance, "arrived_reminder", arrivedRemindersOld, false, 4, null);
            }
            ProUtils.edit(instance.q(), ReminderClearer.instance, false);
        }
    }

    /** The one instance, as instance (the name the sync code reaches it by). */
    public static ReminderPref getInstance() {
        return instance;
    }
}
