/*
 * Backs a property of a KotprefModel with SharedPreferences, while subclasses supply how a value
 * is read, written and keyed. When the model's cache is off, reads go straight to storage. When it
 * is on, each delegate keeps its own cached value and reloads it only when the cache is older than
 * the model's cache time. Writes go through the model's shared editor when caching is on, or
 * straight into the preferences when it is off. Optionally, each write also stores a timestamp
 * under the key plus "__udt".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.cylalor.kotpref.KotprefModel;
import com.cylalor.kotpref.KotprefPreferences;
import com.cylalor.kotpref.KotprefUtils;

public abstract class PreferenceProperty<T> implements PropertyDelegate<KotprefModel, T> {
    private final boolean trackUpdateTime;
    /**
     * Holds the last value read or written while caching is on; it is returned as is until the
     * model's cache time passes cacheTime.
     */
    private Object cachedValue;
    /**
     * Uptime in ms of the last cache fill. It starts at 0, so the first cached read loads from
     * storage whenever the model's cache time is above 0.
     */
    private long cacheTime;

    public abstract T readValue(KProperty<?> property, SharedPreferences preferences);

    public abstract String getPreferenceKey();

    public abstract void putToEditor(KProperty<?> property, T value, SharedPreferences.Editor editor);

    public abstract void putToPreferences(KProperty<?> property, T value, SharedPreferences preferences);

    public PreferenceProperty(boolean trackUpdateTime) {
        this.trackUpdateTime = trackUpdateTime;
    }

    @Override
    public T getValue(KotprefModel r, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(r, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        if (!r.isCacheEnabled()) {
            return readValue(property, r.getPreferences());
        }
        // Example: if the model's cache time is 5000 and this delegate last filled at 4000, the
        // value is read again; if it filled at 6000, the cached value is returned.
        if (this.cacheTime < r.getCacheTime()) {
            T readValue = readValue(property, r.getPreferences());
            this.cachedValue = readValue;
            this.cacheTime = SystemClock.uptimeMillis();
            return readValue;
        }
        return (T) this.cachedValue;
    }

    @Override
    public void setValue(KotprefModel r, KProperty<?> property, T value) {
        Intrinsics.checkParameterIsNotNull(r, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        if (r.isCacheEnabled()) {
            // The cache is updated before the editor check, so even when the model has no editor
            // and nothing is stored, later cached reads return this value.
            this.cachedValue = value;
            this.cacheTime = SystemClock.uptimeMillis();
            KotprefPreferences.Editor editor = r.getEditor();
            if (editor == null) {
                return;
            }
            putToEditor(property, value, editor);
            if (this.trackUpdateTime) {
                // The timestamp uses wall-clock time, unlike cacheTime, which uses uptime.
                editor.putLong(Intrinsics.stringPlus(getPreferenceKey(), "__udt"), System.currentTimeMillis());
                return;
            }
            return;
        }
        KotprefPreferences preferences = r.getPreferences();
        if (preferences == null) {
            return;
        }
        putToPreferences(property, value, preferences);
        if (this.trackUpdateTime) {
            // Without caching, the timestamp is written through its own editor and applied
            // separately from putToPreferences.
            SharedPreferences.Editor putLong = preferences.edit().putLong(Intrinsics.stringPlus(getPreferenceKey(), "__udt"), System.currentTimeMillis());
            Intrinsics.checkNotNullExpressionValue(putLong, "kotprefPreferences.edit(…stem.currentTimeMillis())");
            KotprefUtils.applyEditor(putLong, false);
        }
    }
}
