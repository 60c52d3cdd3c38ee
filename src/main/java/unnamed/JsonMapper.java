package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Turns objects into JSON text and back (Gson underneath); used to copy data objects and read stored maps. */
public class JsonMapper {

    private final Gson gson;

    public JsonMapper() {
        this(new Gson());
    }

    public JsonMapper(Gson gson) {
        this.gson = gson == null ? new Gson() : gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
