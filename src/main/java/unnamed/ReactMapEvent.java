/*
 * A React Native event that carries a name and a WritableMap payload to the JavaScript side for
 * one view tag. create builds the event and calls init with the tag, and dispatch later reads that
 * tag back through getViewTag. An event built with the constructor alone skips that step.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReactMapEvent extends Event<ReactMapEvent> {
    /**
     * Each method first offers its arguments and method id to PatchProxy. If PatchProxy accepts
     * them, the dispatched result is returned and the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9016781799337906537L);
    }

    public String eventName;
    public WritableMap data;

    public ReactMapEvent(String eventName, WritableMap data) {
        Object[] objArr = {eventName, data};
        ChangeQuickRedirect changeQuickRedirect = ReactMapEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16317570)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16317570);
            return;
        }
        this.eventName = eventName;
        this.data = data;
    }

    /**
     * data may be null, and dispatch passes it to receiveEvent unchanged. viewTag is boxed because
     * the patch arguments form an Object array.
     */
    public static ReactMapEvent create(int viewTag, String eventName, @Nullable WritableMap data) {
        Object[] objArr = {new Integer(viewTag), eventName, data};
        ChangeQuickRedirect changeQuickRedirect = ReactMapEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6789868)) {
            return (ReactMapEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6789868);
        }
        ReactMapEvent instance = new ReactMapEvent(eventName, data);
        instance.init(viewTag);
        return instance;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = ReactMapEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2629407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2629407);
            return;
        }
        rctEventEmitter.receiveEvent(getViewTag(), eventName, data);
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
