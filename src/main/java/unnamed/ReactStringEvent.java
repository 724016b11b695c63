/*
 * React Native UI event that carries any event name and a WritableMap payload to the JS side for
 * one view. Callers build it with obtain, which sets the target view tag through init. The event
 * dispatcher then calls getEventName and dispatch, and dispatch forwards the tag, name and payload
 * to RCTEventEmitter.receiveEvent.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReactStringEvent extends Event<ReactStringEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String eventName;
    public WritableMap payload;

    static {
        com.meituan.android.paladin.a.c(-7134039434034928871L);
    }

    /**
     * If a patch handles construction, eventName and payload stay null.
     */
    public ReactStringEvent(String eventName, WritableMap payload) {
        Object[] objArr = new Object[]{eventName, payload};
        ChangeQuickRedirect changeQuickRedirect = ReactStringEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4842639)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4842639);
            return;
        }
        this.eventName = eventName;
        this.payload = payload;
    }

    /**
     * Use this instead of the constructor, because the constructor never sets the view tag and
     * dispatch reads it through getViewTag. A null payload is accepted and passed through
     * unchanged.
     */
    public static ReactStringEvent obtain(int viewTag, String eventName, @Nullable WritableMap payload) {
        Object[] objArr = new Object[]{new Integer(viewTag), eventName, payload};
        ChangeQuickRedirect changeQuickRedirect = ReactStringEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, 3569916)) {
            return (ReactStringEvent) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, 3569916);
        }
        ReactStringEvent reactStringEvent = new ReactStringEvent(eventName, payload);
        reactStringEvent.init(viewTag);
        return reactStringEvent;
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = new Object[]{rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = ReactStringEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4452729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4452729);
        } else {
            // The name is read from the instance, so this one class can deliver any event name.
            // The emitter receives the view tag that obtain set.
            rctEventEmitter.receiveEvent(getViewTag(), this.eventName, this.payload);
        }
    }
}
