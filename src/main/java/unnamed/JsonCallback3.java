/*
 * Single-method callback that is handed a parsed JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonCallback3 {

    void onJsonReceived(JSONObject jsonObject);

}
