/*
 * Gathers key/value pairs in a HashMap and renders them as JSON through HashUtils2. String puts
 * drop null or empty values, object puts drop only nulls, and getTimestamp measures the same JSON
 * text that toString produces.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class JsonObjectBuilder implements ParamStore {

    private final String tag = JsonObjectBuilder.class.getSimpleName();

    private final HashMap<String, Object> params = new HashMap<>();

    @Override
    public Map getParams() {
        // Returns the backing map itself, not a copy, so changes made through it show up in later
        // toString output.
        return params;
    }

    @Override
    public void putParam(String key, String value) {
        // An empty string is dropped just like null, so a key never maps to ""; any value already
        // stored under the key stays in place.
        if (value == null || value.isEmpty()) {
            PushLogger2.logVerbose(tag, "The keys value is empty, returning without adding key: " + key);
            return;
        }
        this.params.put(key, value);
    }

    @Override
    public long getTimestamp() {
        // The UTF-8 byte size of the JSON text, not a clock reading.
        return HashUtils2.sizeOf(toString());
    }

    public void putValue(String key, Object value) {
        if (value == null) {
            PushLogger2.logVerbose(tag, "The keys value is empty, returning without adding key: " + key);
            return;
        }
        this.params.put(key, value);
    }

    public void putAll(Map<String, Object> map) {
        if (map == null) {
            PushLogger2.logVerbose(tag, "Map passed in is null, returning without adding map.");
            return;
        }
        this.params.putAll(map);
    }

    @Override
    public String toString() {
        return HashUtils2.toJson(params).toString();
    }
}
