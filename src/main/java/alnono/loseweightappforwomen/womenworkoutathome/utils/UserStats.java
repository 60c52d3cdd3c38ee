/*
 * Keeps reminder counters in a shared settings object: a long last-reminder time and an int show
 * count go through delegates built in the static block, while the missed-day count is stored as
 * text under its own key. Several alias methods read or write the same two delegate values under
 * other names.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UserStats extends com.cylalor.kotpref.d {
    public static final UserStats INSTANCE;
    private static final String prefName;
    private static final ReadWriteProperty lastReminderTimeDelegate;
    private static final ReadWriteProperty totalShowTimeDelegate;
    static final KProperty[] properties;

    static {
        // Index 0 is the last reminder time and index 1 the show count; the accessors below rely
        // on these positions.
        properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserStats.class, "lastReminderTime", "getLastReminderTime()J", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(UserStats.class, "totalShowTime", "getTotalShowTime()I", 0))};
        INSTANCE = new UserStats();
        prefName = "ActivationReminderPref";
        // Defaults are 0L under key lrt and 0 under key tst.
        lastReminderTimeDelegate = com.cylalor.kotpref.d.K(INSTANCE, 0L, "lrt", false, false, 12, null);
        totalShowTimeDelegate = com.cylalor.kotpref.d.G(INSTANCE, 0, "tst", false, false, 12, null);
    }

    private UserStats() {
        super(null, null, 3, null);
    }

    @Override
    public String v() {
        return prefName;
    }

    public final int getTotalShowTime() {
        return ((Number) totalShowTimeDelegate.getValue(this, properties[1])).intValue();
    }

    public final void setLastReminderTime(long value) {
        lastReminderTimeDelegate.setValue(this, properties[0], value);
    }

    public final void setTotalShowTime(int value) {
        totalShowTimeDelegate.setValue(this, properties[1], value);
    }

    // The names the reminder code reads these values by: the count of default reminders shown
    // (totalShowTime) and when the last one was shown (lastReminderTime).
    public static final UserStats instance = INSTANCE;

    /**
     * getCount, getDefaultReminderShowCount and getTotalShowTime all return one stored value, so a
     * write through any of their setters shows in all three.
     */
    public final int getCount() {
        return getTotalShowTime();
    }

    public final void setCount(int value) {
        setTotalShowTime(value);
    }

    public final int getDefaultReminderShowCount() {
        return getTotalShowTime();
    }

    public final void setDefaultReminderShowCount(int value) {
        setTotalShowTime(value);
    }

    public final void setLastDefaultReminderTime(long value) {
        setLastReminderTime(value);
    }

    /** Days in a row without a workout; a workout sets it back to 0. */
    public static void setMissedDays(int days) {
        INSTANCE.putString("missed_days", String.valueOf(days), false);
    }

    public static int getMissedDays() {
        try {
            // Stored text that is not a whole number reads as 0, as does the "0" default.
            return Integer.parseInt(INSTANCE.getString("missed_days", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
