package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a share started from a web page: the channel shared to, or the error fields.
 */
public class TTShare extends TTResult {
    public int channel;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
