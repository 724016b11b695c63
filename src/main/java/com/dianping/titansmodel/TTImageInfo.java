package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture a web page chose: its local id (or data URL), the rotation in degrees and, when the
 * picture carries them, where it was taken.
 */
public class TTImageInfo implements ReadWriteJSON {
    public String localId;
    public int orientation;
    public String latitude;
    public String longitude;

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("localId", localId);
            jsonObject.put("orientation", orientation);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
