package com.sankuai.titans.live.video.util;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a Bundle of player values to the page as JSON.
 */
public class BundleUtil {

    /** Each key with its value (JSONObject.wrap); nested Bundles become nested objects. Null gives {}. */
    public static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                if (value instanceof Bundle) {
                    json.put(key, toJson((Bundle) value));
                } else {
                    json.put(key, JSONObject.wrap(value));
                }
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
