package com.dianping.titansmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pictures uploaded for a web page.
 */
public class TTUploadPhoto extends TTResult {
    public TTPhotoInfo[] ret;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (ret != null) {
            for (TTPhotoInfo item : ret) {
                if (item != null) {
                    array.put(item.writeToJSON());
                }
            }
        }
        try {
            jsonObject.put("ret", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
