package com.dianping.jscore.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object with chained puts; a value JSON can't hold is left out.
 */
public class JSONBuilder {

    private final JSONObject json;

    public JSONBuilder() {
        this(new JSONObject());
    }

    public JSONBuilder(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // NaN or infinite numbers: the key is left out
        }
        return this;
    }

    public JSONObject toJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
