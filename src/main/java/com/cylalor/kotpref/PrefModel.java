package com.cylalor.kotpref;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;

/**
 * The prefs base under its full name (Kotpref's KotprefModel), as the app's own pref classes
 * extend it: the same model as d, with the file named by getPrefName() and Kotlin's
 * default-argument forms of the property and write helpers.
 */
public abstract class PrefModel extends d {

    protected PrefModel() {
        super();
    }

    /** Kotlin's default-argument constructor: no context or preferences provider is passed in. */
    public PrefModel(Object contextProvider, Object preferencesProvider, int mask, Object marker) {
        super(contextProvider, preferencesProvider, mask, marker);
    }

    /** The preferences file name. */
    public abstract String getPrefName();

    @Override
    public String v() {
        return getPrefName();
    }

    public static ReadWriteProperty intPref(PrefModel model, int def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return d.G(model, def, key, commitByDefault, syncable, mask, marker);
    }

    public static ReadWriteProperty booleanPref(PrefModel model, boolean def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return d.g(model, def, key, commitByDefault, syncable, mask, marker);
    }

    /** Writes an int under key, committing when commit is true (mask bit 2: commit left out). */
    public static void putInt(PrefModel model, String key, int value, boolean commit, int mask, Object marker) {
        if ((mask & 4) != 0) {
            commit = model.p();
        }
        android.content.SharedPreferences.Editor editor = model.q().edit().putInt(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** The int stored under key, or def when there is none. */
    public final int getInt(String key, int def) {
        return q().getInt(key, def);
    }

    public static ReadWriteProperty stringPref(PrefModel model, String def, String key, boolean commitByDefault, boolean syncable, int mask, Object marker) {
        return d.U(model, def, key, commitByDefault, syncable, mask, marker);
    }

    // Names that the app's Java models use for d's members.

    public final SharedPreferences getPreferences() {
        return q();
    }

    public final String getString(String key, String def) {
        return A(key, def);
    }

    public final void putString(String key, String value, boolean commit) {
        P(key, value, commit);
    }

    public final boolean isCommitByDefault() {
        return p();
    }

    public final boolean isSyncByDefault() {
        return o();
    }

    /** Writes are applied (asynchronous) unless the model commits by default. */
    public final boolean isApplyByDefault() {
        return !isCommitByDefault();
    }
}
