package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the text of a metric upload: the common parameters in their order, then the events.
 */
public class MetricPayloads {

    public static String buildPayload(List<String> commonParams, List<EventPayload> events) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("category", new JSONArray(commonParams));
            JSONArray array = new JSONArray();
            for (EventPayload event : events) {
                array.put(event.toJson());
            }
            payload.put("metrics", array);
        } catch (Exception e) {
            Logger17.logException(e);
        }
        return payload.toString();
    }
}
