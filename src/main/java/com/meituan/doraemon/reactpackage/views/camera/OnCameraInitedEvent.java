/*
 * Defines the "onBindInitDone" event that tells the JavaScript side a view has finished
 * initialising, with no payload. Construction stores the view tag through the Event base class,
 * and dispatch hands the tag, name and an empty map to the RCTEventEmitter. A patch found by
 * PatchProxy can replace either the constructor body or dispatch.
 */
package com.meituan.doraemon.reactpackage.views.camera;

import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnCameraInitedEvent extends Event<OnCameraInitedEvent> {

    public static final String EVENT_NAME = "onBindInitDone";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnCameraInitedEvent(int viewTag) {
        // The base constructor must run before the patch check, so the view tag is set whether or
        // not a patch intercepts the call.
        super(viewTag);
        Object[] args = {viewTag};
        ChangeQuickRedirect redirect = OnCameraInitedEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5c20fd679ae7aeab7972a0ceb04a02d1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5c20fd679ae7aeab7972a0ceb04a02d1");
            return;
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect redirect = OnCameraInitedEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4993fbd21349f0a3156fabef35e3863d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4993fbd21349f0a3156fabef35e3863d");
            return;
        }
        // getEventName is used instead of the constant directly, so a subclass overriding it would
        // change the name sent with the event.
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
