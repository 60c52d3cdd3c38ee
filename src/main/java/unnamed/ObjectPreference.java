package unnamed;

import android.text.TextUtils;

import com.cylalor.kotpref.PrefModel;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A preference holding one object as JSON under its key: read back with its full generic type,
 * the default when nothing is stored or the JSON cannot be read. Writes commit when commit is
 * set, otherwise they are applied.
 */
public final class ObjectPreference implements ReadWriteProperty<PrefModel, Object> {
    private static final Gson gson = new Gson();

    private final Type type;
    private final Object defaultValue;
    private final String key;
    private final boolean apply;
    private final boolean commit;

    public ObjectPreference(Type type, Object defaultValue, String key, boolean apply, boolean commit) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.key = key;
        this.apply = apply;
        this.commit = commit;
    }

    @Override
    public Object getValue(PrefModel thisRef, KProperty<?> property) {
        String json = thisRef.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            Object value = gson.fromJson(json, type);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public void setValue(PrefModel thisRef, KProperty<?> property, Object value) {
        thisRef.putString(key, gson.toJson(value, type), commit || !apply);
    }
}
