/*
 * Receives a request's outcome: an int code with a message on failure, or the parsed JSON object
 * on success.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonRequestCallback {
    void onFail(int i, String str);

    void onSuccess(JSONObject jSONObject);
}
