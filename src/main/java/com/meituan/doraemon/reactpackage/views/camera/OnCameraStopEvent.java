/*
 * Defines the "onBindStop" event that the JavaScript side receives for one view when this event is
 * dispatched, with an empty payload. The view tag is kept by the Event base class from the
 * constructor, and dispatch passes it with the name to the RCTEventEmitter. PatchProxy is checked
 * at the start of both methods and may replace them.
 */
package com.meituan.doraemon.reactpackage.views.camera;

import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnCameraStopEvent extends Event<OnCameraStopEvent> {

    public static final String EVENT_NAME = "onBindStop";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnCameraStopEvent(int viewTag) {
        // super(viewTag) runs ahead of the patch check as Java requires, so the tag is always
        // recorded.
        super(viewTag);
        Object[] args = {viewTag};
        ChangeQuickRedirect redirect = OnCameraStopEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "431633b3d03b0d4ddc3cc700150cd5cf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "431633b3d03b0d4ddc3cc700150cd5cf");
            return;
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect redirect = OnCameraStopEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ad9d7bf26b3e7c482d6adbc422b1d8e0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ad9d7bf26b3e7c482d6adbc422b1d8e0");
            return;
        }
        // Arguments.createMap yields a new empty map per dispatch, so no state is shared between
        // events and listeners get no fields.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
