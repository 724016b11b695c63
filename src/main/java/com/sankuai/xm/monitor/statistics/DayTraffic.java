/*
 * Records one day's network traffic as upload and download sizes per integer traffic type, and
 * converts whole maps of these days to and from a JSON array string. dayTrafficMap2Json writes one
 * object per day with its "date" and one nested size object per type, under the type number as
 * key. json2DayTrafficMap parses such a string back into a map keyed by each day's date. Traffic
 * supplies the per-type JSON conversion that both directions use.
 */
package com.sankuai.xm.monitor.statistics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayTraffic {
    private static final String DATE = "date";

    /**
     * Holds the download and upload sizes of one traffic type; their sum is the type's total.
     */
    public static class Traffic {
        private static final String DOWNLOAD_SIZE = "download_size";
        private static final String UPLOAD_SIZE = "upload_size";

        private long mDownloadSize;
        private long mUploadSize;

        public long getTotalSize() {
            return mDownloadSize + mUploadSize;
        }


        public long getDownloadSize() {
            return mDownloadSize;
        }

        public void setDownloadSize(long downloadSize) {
            this.mDownloadSize = downloadSize;
        }

        public long getUploadSize() {
            return mUploadSize;
        }

        public void setUploadSize(long uploadSize) {
            this.mUploadSize = uploadSize;
        }

        /**
         * Returns null for a null Traffic or one whose total is 0, so such types are left out of
         * the output. For example, sizes 100 and 0 give an object with download_size 100 and
         * upload_size 0.
         */
        public static JSONObject traffic2Json(Traffic traffic) {
            if (traffic != null && traffic.getTotalSize() != 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(DOWNLOAD_SIZE, traffic.getDownloadSize());
                    jsonObject.put(UPLOAD_SIZE, traffic.getUploadSize());
                } catch (JSONException e) {
                    // A failed put yields null, which callers treat the same as an empty Traffic.
                    jsonObject = null;
                    e.printStackTrace();
                }
                return jsonObject;
            }
            return null;
        }

        /**
         * Reads the object stored under the given key; a missing or non-object key gives null, and
         * missing size fields read as 0.
         */
        public static Traffic json2Traffic(JSONObject jsonObject, String key) {
            if (jsonObject == null) {
                return null;
            }
            JSONObject downloadJson = jsonObject.optJSONObject(key);
            if (downloadJson == null) {
                return null;
            }
            Traffic traffic = new Traffic();
            traffic.setDownloadSize(downloadJson.optLong(DOWNLOAD_SIZE));
            traffic.setUploadSize(downloadJson.optLong(UPLOAD_SIZE));
            return traffic;
        }

        @Override
        public String toString() {
            return "Traffic{" +
                    "mDownloadSize=" + mDownloadSize +
                    ", mUploadSize=" + mUploadSize +
                    '}';
        }
    }

    public DayTraffic() {
        mTrafficMap = new HashMap<>();
    }

    private String mDate;
    /**
     * Per-type traffic; setTraffic keeps null values out, so getTotalSize can sum the entries
     * without a null check.
     */
    private Map<Integer, Traffic> mTrafficMap;

    public String getDate() {
        return mDate;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public Traffic getTraffic(int type) {
        return mTrafficMap.get(type);
    }

    public void setTraffic(int type, Traffic traffic) {
        if (traffic == null) {
            return;
        }
        mTrafficMap.put(type, traffic);
    }

    public Map<Integer, Traffic> getTrafficMap() {
        return mTrafficMap;
    }

    /**
     * Gives "" for a null or empty map and also if any put fails. The map's own keys are not
     * written: each entry's date comes from its DayTraffic, and null values are skipped.
     */
    public static String dayTrafficMap2Json(Map<String, DayTraffic> map) {
        if (map == null || map.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (Map.Entry<String, DayTraffic> entry : map.entrySet()) {
                DayTraffic dayTraffic = entry.getValue();
                if (dayTraffic == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(DayTraffic.DATE, dayTraffic.getDate());
                Traffic traffic;
                JSONObject trafficJson;
                for (Map.Entry<Integer, DayTraffic.Traffic> trafficEntry : dayTraffic.getTrafficMap().entrySet()) {
                    traffic = trafficEntry.getValue();
                    trafficJson = DayTraffic.Traffic.traffic2Json(traffic);
                    if (trafficJson != null) {
                        jsonObject.put(String.valueOf(trafficEntry.getKey()), trafficJson);
                    }
                }
                // A day is appended even when every type was skipped, leaving an object with only
                // its date.
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jsonArray = null;
        }
        return jsonArray != null ? jsonArray.toString() : "";
    }

    /**
     * Unparseable input gives an empty map. Only types -1 to 4 are read back, so any other type
     * written by dayTrafficMap2Json is dropped.
     */
    public static Map<String, DayTraffic> json2DayTrafficMap(String json) {
        Map<String, DayTraffic> dayTrafficMap = new HashMap<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return dayTrafficMap;
        }
        int count = jsonArray.length();
        DayTraffic dayTraffic;
        JSONObject jsonObject;
        for (int i = 0; i < count; i++) {
            dayTraffic = new DayTraffic();
            jsonObject = jsonArray.optJSONObject(i);
            dayTraffic.setDate(jsonObject.optString(DayTraffic.DATE));
            // traffic types are stored under their numeric keys -1 to 4
            dayTraffic.setTraffic(-1, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(-1)));
            dayTraffic.setTraffic(0, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(0)));
            dayTraffic.setTraffic(1, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(1)));
            dayTraffic.setTraffic(2, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(2)));
            dayTraffic.setTraffic(3, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(3)));
            dayTraffic.setTraffic(4, DayTraffic.Traffic.json2Traffic(jsonObject, String.valueOf(4)));
            // Days are keyed by their parsed date, so two entries with the same date keep only the
            // later one.
            dayTrafficMap.put(dayTraffic.getDate(), dayTraffic);
        }
        return dayTrafficMap;
    }

    /**
     * Adds download and upload sizes across all stored types; for types with totals 100 and 50,
     * the result is 150.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (Traffic traffic : mTrafficMap.values()) {
            totalSize += traffic.getTotalSize();
        }
        return totalSize;
    }

    @Override
    public String toString() {
        return "DayTraffic{" +
                "mDate='" + mDate + '\'' +
                ", mTrafficMap=" + mTrafficMap +
                '}';
    }
}
