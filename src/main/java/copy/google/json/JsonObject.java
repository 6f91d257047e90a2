package copy.google.json;

/**
 * The SDK's JSON object, over Gson's (which is final, so it is wrapped).
 */
public class JsonObject {
    private final com.google.gson.JsonObject json = new com.google.gson.JsonObject();

    public void addProperty(String property, String value) {
        json.addProperty(property, value);
    }

    public void addProperty(String property, Number value) {
        json.addProperty(property, value);
    }

    public void addProperty(String property, Boolean value) {
        json.addProperty(property, value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
