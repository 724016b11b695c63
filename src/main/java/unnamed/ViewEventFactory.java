package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Events a native view sends to its JS component: the view's tag, the event's name (one the view
 * manager exports) and its data. Events are never coalesced.
 */
public final class ViewEventFactory {

    private ViewEventFactory() {
    }

    public static Event create(int viewId, String type, WritableMap data) {
        return new ViewEvent(viewId, type, data);
    }

    private static final class ViewEvent extends Event<ViewEvent> {
        private final String name;
        private final WritableMap data;

        ViewEvent(int viewId, String name, WritableMap data) {
            super(viewId);
            this.name = name;
            this.data = data;
        }

        @Override
        public String getEventName() {
            return name;
        }

        @Override
        public boolean canCoalesce() {
            return false;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), name, data);
        }
    }
}
