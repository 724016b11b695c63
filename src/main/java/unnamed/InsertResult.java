package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parameter that a link logger inserts into an API result it reports: a key and its value.
 */
public class InsertResult {
    public final String key;
    public final String value;

    public InsertResult(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * {"key": key, "value": value}; a null value is left out.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            if (value != null) {
                json.put("value", value);
            }
        } catch (JSONException e) {
            // put only fails for non-finite numbers, which a String is not.
        }
        return json;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
