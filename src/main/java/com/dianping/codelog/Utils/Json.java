package com.dianping.codelog.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored log line as the JSON the collector takes.
 */
public final class Json {

    private Json() {
    }

    public static JSONObject build(String level, long time, String category, String log) {
        JSONObject json = new JSONObject();
        try {
            json.put("level", level);
            json.put("time", time);
            json.put("category", category);
            json.put("log", log);
        } catch (JSONException e) {
            // put with a string key does not fail for these values
        }
        return json;
    }
}
