/*
 * Turns one QualityInfo into a JSON string with the keys id and qualityType, skipping any field
 * whose put throws. A null argument gives an empty object, because each read fails inside its try.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import org.json.JSONObject;

public final class QualityInfoJsonWriter {

    public static String toJson(AdaptiveLogInfo.QualityInfo stats) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("id", stats.id);
        } catch (Exception e) {
        }

        try {
            jsonObject.put("qualityType", stats.qualityType);
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

}
