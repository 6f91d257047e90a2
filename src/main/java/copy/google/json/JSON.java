package copy.google.json;

import com.google.gson.Gson;

/**
 * The SDK's JSON reader and writer, over Gson.
 */
public class JSON {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
