package com.dianping.titansmodel;

import org.json.JSONObject;

public interface ReadWriteJSON {

    /**
     * Implementations here return a new JSONObject on each call.
     */
    public JSONObject writeToJSON();

    /** Fills this object from the JSON; objects that are only ever written keep their fields. */
    default void readFromJSON(JSONObject jsonObject) {
    }

    /** Adds this object's keys to the given JSON: by default those of {@link #writeToJSON()}. */
    default void writeToJSON(JSONObject jsonObject) {
        JSONObject own = writeToJSON();
        if (jsonObject == null || own == null) {
            return;
        }
        java.util.Iterator<String> keys = own.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                jsonObject.put(key, own.opt(key));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
