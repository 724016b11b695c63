package com.dianping.titansmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One uploaded picture: the local id it was chosen under, the key the image store gave it and its
 * size in pixels.
 */
public class TTPhotoInfo implements ReadWriteJSON {
    public String localId;
    public String picKey;
    public int width;
    public int height;

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("localId", localId);
            jsonObject.put("picKey", picKey);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
