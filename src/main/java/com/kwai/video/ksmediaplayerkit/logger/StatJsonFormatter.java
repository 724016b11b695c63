/*
 * Builds a JSON summary of codec statistics with the video id and up to two arrays of per-stat
 * objects produced by CodecStatFormatter. Each part is built in its own try, so a failure drops
 * only that part. A null statInfo fails all three parts and returns "{}".
 */
package com.kwai.video.ksmediaplayerkit.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatJsonFormatter {
    public static String toJson(CodecStat.Info statInfo) {
        JSONObject root = new JSONObject();
        try {
            root.put("videoId", statInfo.videoId);
        } catch (Exception ignore) {
        }

        // put "hevc": [...]
        try {
            if (statInfo.hevcStats != null && !statInfo.hevcStats.isEmpty()) {
                JSONArray array = new JSONArray();
                String jsonString;
                // Each stat is formatted to a string and parsed back into an object; one bad stat
                // aborts the whole array, so the array's key is not written.
                for (CodecStat.Stat stat : statInfo.hevcStats) {
                    jsonString = CodecStatFormatter.toJson(stat);
                    array.put(new JSONObject(jsonString));
                }
                root.put("hevc", array);
            }
        } catch (Exception ignore) {
        }

        // put "": [...]
        try {
            if (statInfo.otherStats != null && !statInfo.otherStats.isEmpty()) {
                JSONArray array = new JSONArray();
                String jsonString;
                for (CodecStat.Stat stat : statInfo.otherStats) {
                    jsonString = CodecStatFormatter.toJson(stat);
                    array.put(new JSONObject(jsonString));
                }
                root.put("", array);
            }
        } catch (Exception ignore) {
        }
        // Returns the root even when every section failed, so callers always get a JSON object
        // string.
        return root.toString();
    }
}
