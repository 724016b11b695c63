/*
 * Serializes a VodInfo as videoId plus hevc and avc arrays. Each array element is built by
 * QualityInfoJsonWriter and parsed back into a JSONObject, so the arrays hold nested objects
 * rather than strings. A null or empty list leaves its key out. Each section has its own try, so a
 * failure in one list drops that whole list but keeps the rest.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VodInfoJsonWriter {

    public static String toJson(AdaptiveLogInfo.VodInfo stats) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("videoId", stats.videoId);
        } catch (Exception e) {
        }

        try {
            if (stats.hevc != null && !stats.hevc.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (AdaptiveLogInfo.QualityInfo qualityInfo : stats.hevc) {
                    String qualityJsonStr = QualityInfoJsonWriter.toJson(qualityInfo);
                    // If any element fails, the partly built array is discarded, because the put
                    // only happens after the loop.
                    JSONObject qualityObject = new JSONObject(qualityJsonStr);
                    jsonArray.put(qualityObject);
                }
                jsonObject.put("hevc", jsonArray);
            }
        } catch (Exception e) {
        }

        try {
            if (stats.avc != null && !stats.avc.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (AdaptiveLogInfo.QualityInfo qualityInfo : stats.avc) {
                    String qualityJsonStr = QualityInfoJsonWriter.toJson(qualityInfo);
                    JSONObject qualityObject = new JSONObject(qualityJsonStr);
                    jsonArray.put(qualityObject);
                }
                jsonObject.put("avc", jsonArray);
            }
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

}
