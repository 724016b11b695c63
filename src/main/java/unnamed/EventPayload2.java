/*
 * Holds a render event's payload, name, target tag and bubbles and cancelable flags. Each setter
 * returns the same instance, so calls can be chained. getEventData wraps the JSON payload in a
 * WritableMap, first storing an empty object when none was set.
 */
package unnamed;

import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class EventPayload2 extends RenderEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public JSONObject params;
    public boolean bubbles;
    public boolean cancelable;
    public String eventName;
    /**
     * Set to -1 in the constructor until setTargetTag supplies a value; the view tag given to the
     * constructor goes to the superclass instead.
     */
    public int targetTag;

    static {
        com.meituan.android.paladin.a.c(2510412851700930415L);
    }

    public EventPayload2(int viewTag) {
        super(viewTag);
        Object[] objArr = {new Integer(viewTag)};
        // When PatchProxy supports this call it runs in place of the body, and the -1 default is
        // not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2381991)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2381991);
        } else {
            this.targetTag = -1;
        }
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    public boolean isBubbles() {
        return this.bubbles;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public EventPayload2 setBubbles(boolean bubbles) {
        this.bubbles = bubbles;
        return this;
    }

    public EventPayload2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public EventPayload2 setParams(JSONObject jSONObject) {
        this.params = jSONObject;
        return this;
    }

    public EventPayload2 setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public EventPayload2 setTargetTag(int i) {
        this.targetTag = i;
        return this;
    }

    @Override
    public void dispatch(RCTEventEmitter rCTEventEmitter) {
    }

    @Override
    public WritableMap getEventData() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11387889)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11387889);
        }
        // A missing payload becomes an empty object kept on the event, so later calls reuse it
        // rather than creating a new one each time.
        if (this.params == null) {
            this.params = new JSONObject();
        }
        return new MSCWritableMap(this.params);
    }
}
