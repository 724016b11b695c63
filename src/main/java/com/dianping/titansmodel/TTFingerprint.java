package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device fingerprint handed to a web page.
 */
public class TTFingerprint extends TTResult {
    public String fingerprint;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("fingerprint", fingerprint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
