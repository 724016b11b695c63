/*
 * Sends a camera-stop notification from native code to a React Native view. The event is built for
 * a view tag and queued. The event dispatcher then calls dispatch, which sends the event named by
 * getEventName to that view with an empty payload.
 */
package com.meituan.doraemon.api.media.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnCameraStopEvent extends Event<OnCameraStopEvent> {
    /**
     * When this redirect is set and PatchProxy.isSupport reports true for a method, that method
     * hands the call to PatchProxy.accessDispatch and skips its own body, including any return
     * value it would compute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String EVENT_NAME = "onBindStop";

    static {
        a.c(7901382299860839832L);
    }

    public OnCameraStopEvent(int viewTag) {
        super(viewTag);
        Object[] params = {new Integer(viewTag)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11118748)) {
            PatchProxy.accessDispatch(params, this, redirect, 11118748);
        }
    }

    @Override // com.facebook.react.uimanager.events.Event
    public void dispatch(RCTEventEmitter emitter) {
        Object[] params = {emitter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1548003)) {
            PatchProxy.accessDispatch(params, this, redirect, 1548003);
        } else {
            // The payload is an empty map, so listeners learn only that the camera stopped and get
            // no other data.
            emitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
        }
    }

    @Override // com.facebook.react.uimanager.events.Event
    public String getEventName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 12409583)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, 12409583);
        }
        return EVENT_NAME;
    }
}
