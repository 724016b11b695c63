/*
 * Copies every key of first, then every key of second, into a fresh JSONObject, so on a duplicate
 * key the value from second wins; null inputs are skipped.
 */
package unnamed;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：两个Json merge
 */
public class JsonMerger {

    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject result = new JSONObject();
        try {
            JSONObject[] jsons = {first, second};
            for (JSONObject json : jsons) {
                if (json == null) continue;
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, json.get(key));
                }
            }
        } catch (JSONException e) {
            // A JSONException is reported, and whatever was copied before it is still returned.
            ErrorReporter7.report(e);
        }
        return result;
    }
}
