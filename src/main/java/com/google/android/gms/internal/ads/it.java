/*
 * Adapts the owner's e store to mv, returning boxed values with the caller's default when a key is
 * missing.
 */
package com.google.android.gms.internal.ads;

final class it implements mv {
    final jt a;

    it(jt owner) {
        this.a = owner;
    }

    @Override
    public final String a(String key, String defaultValue) {
        return this.a.e.getString(key, defaultValue);
    }

    @Override
    public final Long b(String key, long defaultValue) {
        // A value stored as an int makes getLong throw, so the code retries with getInt. The
        // default is narrowed first: 5000000000 becomes 705032704.
        try {
            return Long.valueOf(this.a.e.getLong(key, defaultValue));
        } catch (ClassCastException unused) {
            return Long.valueOf((long) this.a.e.getInt(key, (int) defaultValue));
        }
    }

    @Override
    public final Double c(String key, double defaultValue) {
        // The default is narrowed to float before the lookup, so precision beyond float is lost
        // even when the key is missing.
        return Double.valueOf((double) this.a.e.getFloat(key, (float) defaultValue));
    }

    @Override
    public final Boolean d(String key, boolean defaultValue) {
        return Boolean.valueOf(this.a.e.getBoolean(key, defaultValue));
    }
}
