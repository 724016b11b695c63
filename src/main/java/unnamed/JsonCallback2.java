/*
 * Callback that receives a single JSON object result.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback2 {
    void onResult(JSONObject json);
}
