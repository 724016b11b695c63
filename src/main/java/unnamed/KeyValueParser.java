package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a config text of keys and values into a map: either a JSON object (values as text), or
 * pairs "key=value" (or "key:value") separated by '&', ',' or ';'. Blank or unreadable text gives
 * an empty map.
 */
public final class KeyValueParser {

    private KeyValueParser() {
    }

    public static Map<String, String> parse(String text) {
        Map<String, String> result = new HashMap<>();
        if (text == null || text.trim().isEmpty()) {
            return result;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = json.opt(key);
                    result.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
                }
            } catch (Exception e) {
                // not JSON after all: nothing is read
            }
            return result;
        }
        for (String pair : trimmed.split("[&,;]")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                eq = pair.indexOf(':');
            }
            if (eq <= 0) {
                continue;
            }
            result.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return result;
    }
}
