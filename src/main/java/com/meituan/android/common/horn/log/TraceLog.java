package com.meituan.android.common.horn.log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of Horn's trace log: the step, the config type it concerns and any extra values,
 * written out as a JSON object by {@link #toString()}.
 */
public class TraceLog {
    private final TraceLogNode node;
    private String type;
    private final JSONObject extras = new JSONObject();

    public TraceLog(TraceLogNode node) {
        this.node = node;
    }

    public TraceLog setType(String type) {
        this.type = type;
        return this;
    }

    /** Adds the value under the key (maps and lists as JSON; null drops the key). */
    public TraceLog addExtra(String key, Object value) {
        try {
            extras.put(key, JSONObject.wrap(value));
        } catch (JSONException ignored) {
            // a non-finite number: left out of the line
        }
        return this;
    }

    @Override
    public String toString() {
        JSONObject line = new JSONObject();
        try {
            line.put("node", node == null ? null : node.name());
            line.put("type", type);
            line.put("extra", extras);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return line.toString();
    }
}
