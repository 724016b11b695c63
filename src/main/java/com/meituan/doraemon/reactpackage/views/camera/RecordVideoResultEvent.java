/*
 * Sends a recorded video's file path to the JavaScript side as the "onVideoRecordResult" event for
 * one view. The constructor stores the path, and dispatch wraps it in a map under the key
 * "tempImagePath" before handing it to the RCTEventEmitter. PatchProxy is consulted first in both
 * methods and can take over either one.
 */
package com.meituan.doraemon.reactpackage.views.camera;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.uimanager.events.Event;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordVideoResultEvent extends Event<RecordVideoResultEvent> {

    public static final String EVENT_NAME = "onVideoRecordResult";

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the path given to the constructor and may be null; it stays unset if a patch handles
     * construction, and dispatch then reports null.
     */
    protected String path;

    public RecordVideoResultEvent(int viewTag, String path) {
        super(viewTag);
        Object[] args = {viewTag, path};
        ChangeQuickRedirect redirect = RecordVideoResultEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "33671e5f79120e115cf20b31c29704ab",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "33671e5f79120e115cf20b31c29704ab");
            return;
        }
        // Stored only after the patch check, so a patched constructor decides on its own whether
        // the path is kept.
        this.path = path;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect redirect = RecordVideoResultEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c732a39fd1b71ec5560c7091c3d2fbc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4c732a39fd1b71ec5560c7091c3d2fbc");
            return;
        }
        WritableMap event = Arguments.createMap();
        // A null path is written with putNull, so the tempImagePath key is present in every
        // payload and JavaScript sees null rather than a missing field.
        if (path == null) {
            event.putNull("tempImagePath");
        } else {
            event.putString("tempImagePath", path);
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), event);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }
}
