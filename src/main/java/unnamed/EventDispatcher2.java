package unnamed;

import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

/**
 * Where a container receives the events MSI sends to its front end: {@link #dispatch} with the event's name and
 * its data as JSON text, {@link #dispatchInner} for the container's own events.
 */
public interface EventDispatcher2 {
    void dispatch(EventType eventType, String eventName, String data, BroadcastEvent event);

    void dispatchInner(String eventName, String data);
}
