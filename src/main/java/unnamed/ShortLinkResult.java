/*
 * Turns a raw short-link reply into a flat result object. The success flag picks the branch: on
 * success only originalLink is filled from "data", otherwise errorType and errorMessage come from
 * "error". JSON errors are printed and swallowed, so a result object is returned even when parsing
 * fails.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortLinkResult {
    static {
        com.meituan.android.paladin.a.c(-5168253036965080465L);
    }

    public String errorType;
    public String errorMessage;
    public String originalLink;
    public boolean success;

    public static ShortLinkResult parse(byte[] data) {
        ShortLinkResult response = new ShortLinkResult();
        // Decodes the bytes with the platform default charset.
        String dataString = new String(data);
        try {
            JSONObject root = new JSONObject(dataString);
            // A missing or non-boolean flag counts as failure.
            response.success = root.optBoolean("success", false);
            if (response.success) {
                // getJSONObject throws when "data" is absent, which is caught below and leaves
                // success true with originalLink still null.
                JSONObject contentJson = root.getJSONObject("data");
                response.originalLink = contentJson.optString("originalLink", "");
            } else {
                JSONObject errorJson = root.getJSONObject("error");
                response.errorType = errorJson.optString("type", "unknown");
                response.errorMessage = errorJson.optString("message", "unknown");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
