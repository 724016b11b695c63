package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the events the app publishes to its web pages (JsHandlerFactory.publish): the action name
 * and, when given, its data.
 */
public final class JsEventFactory {

    private JsEventFactory() {
    }

    public static JSONObject create(String action, String data) {
        JSONObject event = new JSONObject();
        try {
            event.put("action", action);
            if (data != null && !data.isEmpty()) {
                event.put("data", data);
            }
        } catch (JSONException e) {
            Logger22.debug(e.toString());
        }
        return event;
    }
}
