package unnamed;

import com.google.gson.Gson;
import com.meituan.msi.bean.BroadcastEvent;

/**
 * The event channel of an MSI container: it implements {@link EventDispatcher2} (what the container does with
 * each event) and offers MSI APIs and modules the sends of {@link EventDispatcher5}: a whole
 * {@link BroadcastEvent}, or a name and its data (in a scope).
 */
public interface EventDispatcher extends EventDispatcher5, EventDispatcher2 {
    @Override
    default void handleBroadcast(BroadcastEvent event) {
        if (event == null) {
            return;
        }
        Object data = event.getData();
        String json = data == null ? null : data instanceof String ? (String) data : new Gson().toJson(data);
        dispatch(event.getEventType(), event.getName(), json, event);
    }

    @Override
    default void dispatchEvent(String eventName, Object data) {
        handleBroadcast(new BroadcastEvent(eventName, data));
    }

    @Override
    default void notifyEvent(String scope, String eventName, Object data) {
        handleBroadcast(new BroadcastEvent(eventName, scope, data));
    }
}
