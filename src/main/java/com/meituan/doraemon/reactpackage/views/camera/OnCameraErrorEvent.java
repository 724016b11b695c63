/*
 * Defines the "onBindError" event that React Native delivers to the JavaScript side for one view,
 * with an empty payload. The constructor records the view tag in the Event base class, and
 * dispatch later sends the event through the RCTEventEmitter. PatchProxy may take over either
 * step.
 */
package com.meituan.doraemon.reactpackage.views.camera;

import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnCameraErrorEvent extends Event<OnCameraErrorEvent> {

    public static final String EVENT_NAME = "onBindError";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnCameraErrorEvent(int viewTag) {
        // Java requires super(viewTag) to run first, so the tag is stored even when a patch then
        // handles the rest of construction.
        super(viewTag);
        Object[] args = {viewTag};
        ChangeQuickRedirect redirect = OnCameraErrorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8e8257f3d9cd059bce21876378afb586",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8e8257f3d9cd059bce21876378afb586");
            return;
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect redirect = OnCameraErrorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ed819a61569b584013efcceaebb9fd4a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ed819a61569b584013efcceaebb9fd4a");
            return;
        }
        // The payload is a new, empty map, so listeners learn only that the error happened and on
        // which view, with no further detail.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
