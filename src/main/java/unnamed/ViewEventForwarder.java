/*
 * Forms one link in a chain of EventDispatcher5 handlers. It tags broadcast events with view and
 * page ids read from a JSON parameter, marks them as view events and passes them on to the next
 * handler. Named events are wrapped into broadcast events and follow the same path. Inner
 * dispatches go straight through untouched.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;

/**
 * View向上层传递子事件
 */
public class ViewEventForwarder implements EventDispatcher5 {
    public EventDispatcher5 next;
    public String viewId;
    public String pageId;

    public ViewEventForwarder(EventDispatcher5 next, JsonObject customParam) {
        this.next = next;
        // With a null customParam both ids stay null, and a missing key yields an empty string;
        // both cases are skipped when tagging.
        if (customParam != null) {
            pageId = readString(customParam, "pageId");
            viewId = readString(customParam, "viewId");
        }
    }

    private String readString(JsonObject customParam, String key) {
        if (customParam.has(key)) {
            return customParam.get(key).getAsString();
        }
        return "";
    }

    @Override
    public void handleBroadcast(com.meituan.msi.bean.BroadcastEvent event) {
        if (event == null) {
            return;
        }

        if (!TextUtils.isEmpty(viewId)) {
            event.addUiData("viewId", viewId);
        }
        if (!TextUtils.isEmpty(pageId)) {
            event.addUiData("pageId", pageId);
        }
        event.setEventType(EventType.VIEW_EVENT);
        // With no next handler, the event is tagged and then dropped.
        if (next != null) {
            next.handleBroadcast(event);
        }
    }

    @Override
    public void notifyEvent(String jsEngineName, String name, Object data) {
        handleBroadcast(new BroadcastEvent(name, jsEngineName, data));
    }

    @Override
    public void dispatchInner(String s, String s1) {
        if (next != null) {
            next.dispatchInner(s, s1);
        }
    }

    @Override
    public void dispatchEvent(String s, Object o) {
        // Dispatched events go through the same tagging path with a null engine name.
        notifyEvent(null, s, o);
    }

}
