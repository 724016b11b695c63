package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Quality-of-service records of the VOD player: playback errors go to the player's reporter
 * (MtvodReporter, which keeps them locally), and the decoder's cost times are turned into QoS
 * extras.
 */
public class QosReporter {

    /** Reports a playback error with the fields of its event bundle. */
    public static void reportError(int code, int extra, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put("error", code);
        params.put("extra", extra);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }
        MtvodReporter.reportLogWithParams(null, "MTVOD_P_A_PLAY_ERROR", params);
    }

    /** The cost times (ms by step name) as QoS extras, each key prefixed "cost_"; never null. */
    public static Map<String, Long> toCostTimeExtras(Map<String, Long> costTime) {
        Map<String, Long> extras = new LinkedHashMap<>();
        if (costTime != null) {
            for (Map.Entry<String, Long> entry : costTime.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    extras.put("cost_" + entry.getKey(), entry.getValue());
                }
            }
        }
        return extras;
    }
}
