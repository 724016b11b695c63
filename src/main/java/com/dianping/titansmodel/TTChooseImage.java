package com.dianping.titansmodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pictures a web page chose.
 */
public class TTChooseImage extends TTResult {
    public TTImageInfo[] photoInfos;

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (photoInfos != null) {
            for (TTImageInfo item : photoInfos) {
                if (item != null) {
                    array.put(item.writeToJSON());
                }
            }
        }
        try {
            jsonObject.put("photoInfos", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
