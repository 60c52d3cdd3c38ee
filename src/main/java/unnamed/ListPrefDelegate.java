package unnamed;

import com.cylalor.kotpref.PrefModel;
import com.cylalor.kotpref.d;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A list kept in a preference model as JSON under one key. Nothing stored, or text that does not
 * parse, reads as the default list. A synced list stamps its write time as the model's synced
 * values do.
 */
public final class ListPrefDelegate implements ReadWriteProperty<PrefModel, List> {
    private final Type type;
    private final List defaultValue;
    private final String key;
    private final boolean commitByDefault;
    private final boolean syncable;
    private final Gson gson = new Gson();

    public ListPrefDelegate(Type type, List defaultValue, String key, boolean commitByDefault, boolean syncable) {
        this.type = type;
        this.defaultValue = defaultValue;
        this.key = key;
        this.commitByDefault = commitByDefault;
        this.syncable = syncable;
    }

    @Override
    public List getValue(PrefModel thisRef, KProperty<?> property) {
        String json = thisRef.getString(key, "");
        if (json == null || json.isEmpty()) {
            return defaultValue;
        }
        try {
            List list = gson.fromJson(json, type);
            return list != null ? list : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public void setValue(PrefModel thisRef, KProperty<?> property, List value) {
        thisRef.putString(key, gson.toJson(value, type), commitByDefault);
        if (syncable) {
            d.O(thisRef, key + d.UPDATE_TIME_SUFFIX, System.currentTimeMillis(), commitByDefault, 0, null);
        }
    }
}
