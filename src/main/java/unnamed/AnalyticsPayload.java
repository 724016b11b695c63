/*
 * Holds a key-value payload for ParamStore in one map. The constructor stores a required schema
 * under "sa" and optional data under "dt". getParams returns that same map, and toString
 * serializes it to JSON through HashUtils2.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsPayload implements ParamStore {
    private final String logTag = AnalyticsPayload.class.getSimpleName();
    private final HashMap<String, Object> payload = new HashMap<>();

    public AnalyticsPayload(String schema, Object data) {
        setSchema(schema);
        putData(data);
    }

    public AnalyticsPayload putData(Object data) {
        // Null data leaves any earlier "dt" entry in place rather than removing it.
        if (data == null) {
            return this;
        }
        payload.put("dt", data);
        return this;
    }

    @Override
    public Map<String, Object> getParams() {
        return payload;
    }

    @Override
    @Deprecated
    public void putParam(String key, String value) {
        // String params are ignored, so only the schema and data ever reach the map.
        PushLogger2.logVerbose(logTag, "Payload: add(String, String) method called - Doing nothing.");
    }

    @Override
    public long getTimestamp() {
        // The byte size of the serialized payload, not a clock reading.
        return HashUtils2.sizeOf(toString());
    }

    public AnalyticsPayload setSchema(String schema) {
        Preconditions.requireNonNullWithMessage(schema, "schema cannot be null");
        Preconditions.checkArgument(!schema.isEmpty(), "schema cannot be empty.");

        payload.put("sa", schema);
        return this;
    }

    @Override
    public String toString() {
        return HashUtils2.toJson(payload).toString();
    }
}
