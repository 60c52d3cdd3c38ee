package com.cylalor.kotpref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * The prefs base (Kotpref's KotprefModel, under the short name the pref classes extend): one
 * SharedPreferences file named by v(), with delegated int, long, boolean and string properties
 * and bulk edits. A property made with its sync flag set also stores the time of each write under
 * "key__udt", the stamp that sync merges compare.
 */
public abstract class d {
    /** Suffix of the key that holds the last write time of a synced property. */
    public static final String UPDATE_TIME_SUFFIX = "__udt";

    private SharedPreferences.Editor bulkEditor;
    private final Map<String, Object> bulkValues = new HashMap<>();

    protected d() {
    }

    /** Kotlin's default-argument constructor: no context or preferences provider is passed in. */
    public d(Object contextProvider, Object preferencesProvider, int mask, Object marker) {
        this();
    }

    /** The preferences file name (kotprefName); each model overrides it. */
    public String v() {
        return getClass().getSimpleName();
    }

    public final String getKotprefName() {
        return v();
    }

    /** Whether properties commit (true) or apply (false) their writes by default. */
    public boolean p() {
        return false;
    }

    public Context getContext() {
        return Kotpref.requireContext();
    }

    /** The SharedPreferences of this model (kotprefPreference). */
    @SuppressLint("WrongConstant")
    public final SharedPreferences q() {
        return getContext().getSharedPreferences(v(), Context.MODE_PRIVATE);
    }

    public final SharedPreferences getKotprefPreference() {
        return q();
    }

    /** Reads a string, or def when the key is not set. */
    public final String A(String key, String def) {
        Object pending = pendingValue(key);
        if (pending instanceof String) {
            return (String) pending;
        }
        return q().getString(key, def);
    }

    /** Reads a long, or def when the key is not set. */
    public final long y(String key, long def) {
        Object pending = pendingValue(key);
        if (pending instanceof Long) {
            return (Long) pending;
        }
        return q().getLong(key, def);
    }

    /** Writes a string, committing when commit is true. */
    public final void P(String key, String value, boolean commit) {
        write(key, value, commit, false);
    }

    public static /* synthetic */ void Q(d model, String key, String value, boolean commit, int mask, Object marker) {
        if ((mask & 4) != 0) {
            commit = model.p();
        }
        model.P(key, value, commit);
    }

    // ---------- bulk edit ----------

    /** Starts collecting writes; they reach the file together on commitBulkEdit. */
    public final void beginBulkEdit() {
        bulkEditor = q().edit();
        bulkValues.clear();
    }

    public final void commitBulkEdit() {
        SharedPreferences.Editor editor = bulkEditor;
        bulkEditor = null;
        bulkValues.clear();
        if (editor != null) {
            editor.apply();
        }
    }

    /** Drops the writes collected since beginBulkEdit. */
    public final void cancelBulkEdit() {
        bulkEditor = null;
        bulkValues.clear();
    }

    private Object pendingValue(String key) {
        return bulkEditor != null ? bulkValues.get(key) : null;
    }

    private void write(String key, Object value, boolean commit, boolean syncable) {
        SharedPreferences.Editor editor = bulkEditor != null ? bulkEditor : q().edit();
        put(editor, key, value);
        if (bulkEditor != null) {
            bulkValues.put(key, value);
        }
        if (syncable) {
            long now = System.currentTimeMillis();
            put(editor, key + UPDATE_TIME_SUFFIX, now);
            if (bulkEditor != null) {
                bulkValues.put(key + UPDATE_TIME_SUFFIX, now);
            }
        }
        if (bulkEditor == null) {
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
    }

    private Object read(String key, Object def) {
        Object pending = pendingValue(key);
        if (pending != null) {
            return pending;
        }
        SharedPreferences prefs = q();
        if (def instanceof Integer) {
            return prefs.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return prefs.getLong(key, (Long) def);
        } else if (def instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Float) {
            return prefs.getFloat(key, (Float) def);
        }
        return prefs.getString(key, (String) def);
    }

    // ---------- delegated properties ----------

    /** One stored value: read from and written to the model's file under key (or the property name). */
    private static final class Pref<T> implements ReadWriteProperty<d, T> {
        private final T def;
        private final String key;
        private final boolean commitByDefault;
        private final boolean syncable;

        Pref(T def, String key, boolean commitByDefault, boolean syncable) {
            this.def = def;
            this.key = key;
            this.commitByDefault = commitByDefault;
            this.syncable = syncable;
        }

        private String keyOf(KProperty<?> property) {
            return key != null ? key : property.getName();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T getValue(d thisRef, KProperty<?> property) {
            return (T) thisRef.read(keyOf(property), def);
        }

        @Override
        public void setValue(d thisRef, KProperty<?> property, T value) {
            thisRef.write(keyOf(property), value, commitByDefault, syncable);
        }
    }

    public final ReadWriteProperty<d, Integer> intPref(int def, String key, boolean commitByDefault, boolean syncable) {
        return new Pref<>(def, key, commitByDefault, syncable);
    }

    public final ReadWriteProperty<d, Long> longPref(long def, String key, boolean commitByDefault, boolean syncable) {
        return new Pref<>(def, key, commitByDefault, syncable);
    }

    public final ReadWriteProperty<d, Boolean> booleanPref(boolean def, String key, boolean commitByDefault, boolean syncable) {
        return new Pref<>(def, key, commitByDefault, syncable);
    }

    public final ReadWriteProperty<d, String> stringPref(String def, String key, boolean commitByDefault, boolean syncable) {
        return new Pref<>(def, key, commitByDefault, syncable);
    }

    // Kotlin's default-argument forms (mask bit 2: commitByDefault left out, bit 3: sync flag
    // left out).

    public static /* synthetic */ ReadWriteProperty G(d model, int def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return model.intPref(def, key, (mask & 4) != 0 ? model.p() : commitByDefault, (mask & 8) != 0 ? model.o() : syncable);
    }

    public static /* synthetic */ ReadWriteProperty K(d model, long def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return model.longPref(def, key, (mask & 4) != 0 ? model.p() : commitByDefault, (mask & 8) != 0 ? model.o() : syncable);
    }

    public static /* synthetic */ ReadWriteProperty g(d model, boolean def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return model.booleanPref(def, key, (mask & 4) != 0 ? model.p() : commitByDefault, (mask & 8) != 0 ? model.o() : syncable);
    }

    public static /* synthetic */ ReadWriteProperty U(d model, String def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return model.stringPref(def, key, (mask & 4) != 0 ? model.p() : commitByDefault, (mask & 8) != 0 ? model.o() : syncable);
    }

    /** Whether properties are synced by default (stamped with their write time); off unless a model turns it on. */
    public boolean o() {
        return false;
    }

    /** When the synced value under key was last written (0: never), as stamped by its property. */
    public long getUpdateTime(String key) {
        return y(key + UPDATE_TIME_SUFFIX, 0L);
    }

    /** Writes a long, committing when commit is true (default: the model's commit choice). */
    public static /* synthetic */ void O(d model, String key, long value, boolean commit, int mask, Object marker) {
        if ((mask & 4) != 0) {
            commit = model.p();
        }
        model.write(key, value, commit, false);
    }

    // Kotpref's own names for the members above (KotprefModel: preferences, getString …), under
    // which the app's sync and progress code reaches them.

    /** The SharedPreferences of this model, as q(). */
    public SharedPreferences getPreferences() {
        return q();
    }

    public String getString(String key, String def) {
        return A(key, def);
    }

    public void putString(String key, String value, boolean commit) {
        P(key, value, commit);
    }

    public boolean isCommitByDefault() {
        return p();
    }

    public boolean isSyncByDefault() {
        return o();
    }

    /** When the value under key was last written (0: never), as getUpdateTime. */
    public long getKeyUpdateTime(String key) {
        return getUpdateTime(key);
    }
}
