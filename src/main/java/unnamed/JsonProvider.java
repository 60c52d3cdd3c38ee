package unnamed;

import com.cylalor.kotpref.Kotpref;
import com.google.gson.Gson;

/**
 * The Gson that Kotpref's JSON-valued preferences are read and written with (kotpref-gson's
 * Kotpref.gson). A plain Gson until the app sets another.
 */
public final class JsonProvider {

    private static Gson gson = new Gson();

    private JsonProvider() {
    }

    public static Gson getGson(Kotpref kotpref) {
        return gson;
    }

    public static void setGson(Kotpref kotpref, Gson value) {
        gson = value;
    }
}
