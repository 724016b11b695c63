/*
 * Contract for sending named events with payloads in three forms, and for handling broadcast
 * events.
 */
package unnamed;

import com.meituan.msi.bean.BroadcastEvent;

public interface EventDispatcher5 {

    void notifyEvent(String event, String eventId, Object jsonObject);

    void dispatchEvent(String eventName, Object data);

    void dispatchInner(String eventName, String data);

    void handleBroadcast(BroadcastEvent broadcastEvent);
}
