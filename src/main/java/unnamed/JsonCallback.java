package unnamed;

import org.json.JSONObject;

/**
 * Hears each crash the reporter records, as the JSON record it keeps (see {@link CrashRecord}).
 */
public interface JsonCallback {
    void onCrash(JSONObject crash);
}
