/*
 * Carries a press on a touchable view to JavaScript as a React Native event named "onPress". At
 * dispatch it copies the stored data into a new map and sends it through one of two emitters,
 * chosen by a flag fixed at construction. Each method first asks PatchProxy whether a replacement
 * is registered for it. If one is, the call goes to PatchProxy and the body below is skipped.
 */
package com.meituan.android.mrn.component.Touchable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTouchableEvent extends Event<MTouchableEvent> {
    public static final String EVENT_NAME = "onPress";
    /**
     * This is passed to every PatchProxy check. While it is null, the class's own method bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(5412335398848560370L);
    }

    public WritableMap mDispatchData;
    public ReactContext mReactContext;
    public boolean mUseNewEvent;

    public MTouchableEvent(int viewTag, WritableMap dispatchData, ReactContext reactContext, boolean useNewEvent) {
        super(viewTag);
        // useNewEvent is boxed as a Byte of 1 or 0 so that all arguments fit in the Object array
        // PatchProxy receives.
        Object[] objArr = {new Integer(viewTag), dispatchData, reactContext, new Byte(useNewEvent ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MTouchableEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8155472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8155472);
            return;
        }
        this.mDispatchData = dispatchData;
        this.mReactContext = reactContext;
        this.mUseNewEvent = useNewEvent;
    }

    @Override // com.facebook.react.uimanager.events.Event
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] objArr = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = MTouchableEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5097941)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5097941);
            return;
        }
        // The payload is a new map filled from mDispatchData, so a null mDispatchData sends an
        // empty map rather than failing.
        WritableMap createMap = Arguments.createMap();
        WritableMap writableMap = this.mDispatchData;
        if (writableMap != null) {
            createMap.merge(writableMap);
        }
        // When mUseNewEvent is true, mReactContext must be non-null, because the event goes
        // through the MRNEventEmitter JS module instead of the emitter the caller passed in.
        if (this.mUseNewEvent) {
            this.mReactContext.getJSModule(MRNEventEmitter.class).receiveEvent(getViewTag(), getEventName(), createMap);
        } else {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), createMap);
        }
    }

    @Override // com.facebook.react.uimanager.events.Event
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MTouchableEvent.changeQuickRedirect;
        // Unless a patch answers, the name is always EVENT_NAME, and both dispatch paths send it
        // with the view tag.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14488904) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14488904) : EVENT_NAME;
    }
}
