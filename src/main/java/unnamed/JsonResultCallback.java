/*
 * Callback contract through which a caller receives a result as a JSON object.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    public void onResult(JSONObject body);
}
