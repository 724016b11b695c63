package unnamed;

import org.json.JSONException;

/**
 * The device data report client as its users see it: logCollect hands one collected log line on
 * and answers whether it was taken.
 */
public interface BridgeResultLegacy {
    boolean logCollect(String log) throws JSONException;
}
