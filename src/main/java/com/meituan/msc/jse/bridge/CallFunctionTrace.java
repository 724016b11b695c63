package com.meituan.msc.jse.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named moments (wall-clock milliseconds) of one bridge call. A trace that does not record keeps nothing.
 */
public class CallFunctionTrace {
    private final boolean recording;
    private final Map<String, Long> timeStamps = new LinkedHashMap<>();

    public CallFunctionTrace(boolean recording) {
        this.recording = recording;
    }

    public synchronized void instant(String name) {
        if (recording) {
            timeStamps.put(name, System.currentTimeMillis());
        }
    }

    /** The moments so far as a JSON object of name to time, for example {"webViewBuildScript":1700000000000}. */
    public synchronized String getAllTimeStampsJsonString() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Long> entry : timeStamps.entrySet()) {
                object.put(entry.getKey(), entry.getValue().longValue());
            }
        } catch (JSONException e) {
            // names are strings and times are numbers: put does not fail
        }
        return object.toString();
    }
}
