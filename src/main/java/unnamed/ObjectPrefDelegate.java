package unnamed;

import android.text.TextUtils;

import com.cylalor.kotpref.Kotpref;
import com.cylalor.kotpref.d;

import java.lang.reflect.Type;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A preference holding an object as JSON (kotpref-gson's gsonPref): read with the model's Gson
 * into the given type, the default when unset or unreadable. A synced property also stores the
 * time of each write under "key__udt", like the model's other synced properties.
 */
public class ObjectPrefDelegate<T> implements ReadWriteProperty<d, T> {
    private final Type type;
    private final T def;
    private final String key;
    private final boolean commitByDefault;
    private final boolean syncable;

    public ObjectPrefDelegate(Type type, T def, String key, boolean commitByDefault, boolean syncable) {
        this.type = type;
        this.def = def;
        this.key = key;
        this.commitByDefault = commitByDefault;
        this.syncable = syncable;
    }

    private String keyOf(KProperty<?> property) {
        return key != null ? key : property.getName();
    }

    @Override
    public T getValue(d thisRef, KProperty<?> property) {
        String json = thisRef.A(keyOf(property), null);
        if (TextUtils.isEmpty(json)) {
            return freshDefault();
        }
        try {
            T value = JsonProvider.getGson(Kotpref.INSTANCE).fromJson(json, type);
            return value != null ? value : freshDefault();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return freshDefault();
        }
    }

    /** A copy of the default, so that a caller changing what it was handed doesn't change the default. */
    private T freshDefault() {
        if (def == null) {
            return null;
        }
        com.google.gson.Gson gson = JsonProvider.getGson(Kotpref.INSTANCE);
        return gson.fromJson(gson.toJson(def, type), type);
    }

    @Override
    public void setValue(d thisRef, KProperty<?> property, T value) {
        String k = keyOf(property);
        thisRef.P(k, JsonProvider.getGson(Kotpref.INSTANCE).toJson(value, type), commitByDefault);
        if (syncable) {
            android.content.SharedPreferences.Editor editor = thisRef.q().edit()
                    .putLong(k + d.UPDATE_TIME_SUFFIX, System.currentTimeMillis());
            if (commitByDefault) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
    }
}
