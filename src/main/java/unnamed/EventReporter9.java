/*
 * Declares a reporting contract for typed messages, bare event keys and keyed events with
 * parameters.
 */
package unnamed;

import java.util.Map;

public interface EventReporter9 {

    public void sendMessage(String type, String message);

    public void sendEvent(String key);
    public void sendEventWithParams(String key, String type, Map<String, Object> params);
}
