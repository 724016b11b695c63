/*
 * Receives one widget event as a method name plus a map of its values.
 */
package unnamed;

import java.util.Map;

public interface WidgetEventListener {

    void onWidgetEvent(String methodName, Map<String, Object> object);
}
