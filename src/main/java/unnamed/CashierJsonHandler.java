/*
 * Produces its JSON data by passing the fixed values "cashier" and "main" to the inherited
 * buildJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierJsonHandler extends BaseJsonHandler {

    @Override
    public JSONObject getJsonData() throws JSONException {
        return buildJson("cashier", "main");
    }
}
